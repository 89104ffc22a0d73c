package preferences

import androidx.datastore.preferences.core.MutablePreferences

/** The settings store by the name the view model and the application know it by. */
typealias PreferencesRepository = app.preferences.AppPreferences

/** Stores the preference version, as the upgrade check reads it. */
fun UpdatePreferenceVersion(version: Int): suspend (MutablePreferences) -> Unit =
    { it[app.preferences.AppPreferences.UPGRADE_VERSION] = version }
