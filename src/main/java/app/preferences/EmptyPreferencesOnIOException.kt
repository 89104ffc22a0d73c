/*
 * Turns an IOException into a single empty Preferences emission, so a mapper reading it falls back
 * to every default; any other throwable is rethrown unchanged.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emptyPreferencesOnIOException(collector: FlowCollector<Preferences>, throwable: Throwable) {
    if (throwable is IOException) {
        collector.emit(emptyPreferences())
    } else {
        throw throwable
    }
}
