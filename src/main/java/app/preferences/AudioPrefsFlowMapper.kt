package app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * With no stored keys, the audio source is 0 with an empty path and every flag off.
 */
class AudioPrefsFlowMapper(private val upstream: Flow<Preferences>) : Flow<AudioPreferences> {
    override suspend fun collect(collector: FlowCollector<AudioPreferences>) {
        upstream.collect { prefs ->
            val autoPlay = prefs[AppPreferences.AUTO_PLAY_AUDIO] ?: false
            val audioSource = prefs[AppPreferences.AUDIO_FILE_SOURCE] ?: 0
            val audioPath = prefs[AppPreferences.AUDIO_PATH] ?: ""
            val obbPermission = prefs[AppPreferences.OBB_PERMISSION_GRANTED] ?: false
            val zipPermissions = prefs[AppPreferences.ZIP_PERMISSION_GRANTED] ?: false
            // The source is the first argument, ahead of the path and the auto-play flag, unlike the
            // read order above.
            collector.emit(AudioPreferences(audioSource, audioPath, autoPlay, obbPermission, zipPermissions))
        }
    }
}
