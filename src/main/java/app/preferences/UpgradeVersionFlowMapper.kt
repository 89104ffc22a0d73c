package app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Like DatabaseVersionFlowMapper, but reads UPGRADE_VERSION, which is also 0 when unset.
 */
class UpgradeVersionFlowMapper(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { prefs ->
            collector.emit(prefs[AppPreferences.UPGRADE_VERSION] ?: 0)
        }
    }
}
