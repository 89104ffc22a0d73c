package prefs

import androidx.datastore.preferences.core.MutablePreferences
import app.preferences.AppPreferences

/** Stores whether verses are drawn as rich text. */
fun UpdateRichText(enabled: Boolean): suspend (MutablePreferences) -> Unit = { it[AppPreferences.RICH_TEXT] = enabled }
