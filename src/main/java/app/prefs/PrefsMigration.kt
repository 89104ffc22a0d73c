/*
 * Copies SharedPreferences values into a DataStore Preferences snapshot without overwriting keys
 * the snapshot already has. Shared entries passing the filter are read. Names already in
 * prefsState are dropped, and each remaining value is written under a typed key matching its
 * runtime type. Values of any other type are skipped.
 */
package app.prefs

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

object PrefsMigration {
    fun migrate(prefs: SharedPreferencesView, prefsState: Preferences) : Preferences {
        val oldKeys = prefsState.asMap().keys.map { k -> k.name }.toMutableList()
        // a null key set means every shared preference is migrated
        val allPrefs = prefs.prefs.all.filter { (prefs.b?. contains(it.key) ?: true) }.toMap()
        val allPrefsSerialized = allPrefs.mapValues { (_, value) -> if (value is Set<*>) value.toSet() else value } as Map<String, Any?>
        // A DataStore key keeps its value even if the shared entry has the same name but a
        // different type.
        val newPrefs = allPrefsSerialized.filter { !oldKeys.contains(it.key) }
        val mutableNewPrefs = prefsState.toMutablePreferences()
        newPrefs.forEach {
            when(val value = it.value) {
                is Boolean -> mutableNewPrefs[booleanPreferencesKey(it.key)] = value
                is String -> mutableNewPrefs[stringPreferencesKey(it.key)] = value
                is Float -> mutableNewPrefs[floatPreferencesKey(it.key)] = value
                is Int -> mutableNewPrefs[intPreferencesKey(it.key)] = value
                is Long -> mutableNewPrefs[longPreferencesKey(it.key)] = value
                is Set<*> -> mutableNewPrefs[stringSetPreferencesKey(it.key)] = value as Set<String>
                else -> {}
            }
        }
        return mutableNewPrefs.toPreferences()
    }
}
