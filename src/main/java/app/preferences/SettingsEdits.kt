package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

// The one-argument forms of the settings edits, as the startup and the drawer's switches hand them
// to DataStore's edit.
fun UpdateContentPreferences(settings: ContentPreferences) = edit(UpdateContentPreferences(settings, null))
fun UpdateDatabaseVersion(dbVersion: Int) = edit(UpdateDatabaseVersion(dbVersion, null))
fun UpdateAutoPlayAudio(autoPlay: Boolean) = edit(UpdateAutoPlayAudio(autoPlay, null))
fun UpdateFullScreen(fullScreen: Boolean) = edit(UpdateFullScreen(fullScreen, null))
fun RedLettersUpdate(enabled: Boolean) = edit(RedLettersUpdate(enabled, null))

@Suppress("UNCHECKED_CAST")
private fun edit(block: Any) = block as suspend (MutablePreferences) -> Unit
