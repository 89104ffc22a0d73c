package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

// The one-argument forms of the settings edits, as the startup, the drawer's switches and the
// reading screen's jobs hand them to DataStore's edit.
fun UpdateContentPreferences(settings: ContentPreferences) = edit(UpdateContentPreferences(settings, null))
fun UpdateDatabaseVersion(dbVersion: Int) = edit(UpdateDatabaseVersion(dbVersion, null))
fun UpdateAutoPlayAudio(autoPlay: Boolean) = edit(UpdateAutoPlayAudio(autoPlay, null))
fun UpdateFullScreen(fullScreen: Boolean) = edit(UpdateFullScreen(fullScreen, null))
fun RedLettersUpdate(enabled: Boolean) = edit(RedLettersUpdate(enabled, null))
fun UpdateFontSize(fontSize: Int) = edit(UpdateFontSize(fontSize, null))
fun NightModeUpdate(enabled: Boolean) = edit(NightModeUpdate(enabled, null))
fun UpdateVerseId(verseId: Int) = edit(UpdateVerseId(verseId, null))
fun UpdateVerseNum(verseNum: Int) = edit(UpdateVerseNum(verseNum, null))
fun UpdateVerseName(verseName: String) = edit(UpdateVerseName(verseName, null))

@Suppress("UNCHECKED_CAST")
private fun edit(block: Any) = block as suspend (MutablePreferences) -> Unit
