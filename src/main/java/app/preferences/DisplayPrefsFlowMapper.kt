package app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * With no stored keys, playback is off at position 0 with an empty file name.
 */
class DisplayPrefsFlowMapper(private val upstream: Flow<Preferences>) : Flow<AudioPreferences> {
    override suspend fun collect(collector: FlowCollector<AudioPreferences>) {
        upstream.collect { prefs ->
            val audioPlaying = prefs[AppPreferences.AUDIO_PLAYING] ?: false
            val audioPosition = prefs[AppPreferences.AUDIO_POSITION] ?: 0
            val audioFile = prefs[AppPreferences.AUDIO_FILE] ?: ""
            val audioRepeat = prefs[AppPreferences.AUDIO_REPEAT] ?: false
            val audioContinue = prefs[AppPreferences.AUDIO_CONTINUE] ?: false
            // Position is the first argument, ahead of the file and the playing flag, unlike the
            // read order above.
            val result = AudioPreferences(audioPosition, audioFile, audioPlaying, audioRepeat, audioContinue)
            collector.emit(result)
        }
    }
}
