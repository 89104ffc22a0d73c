/*
 * Emits the stored DATABASE_VERSION integer for every upstream Preferences snapshot, or 0 when
 * that key has never been stored.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DatabaseVersionFlowMapper(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { prefs ->
            collector.emit(prefs[AppPreferences.DATABASE_VERSION] ?: 0)
        }
    }
}
