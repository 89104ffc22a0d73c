package playback

import com.fenrelix.Bible.AudioPlayer.PlaybackService
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * Passes the player's events on to the UI through PlaybackService.broadcastPlayerEvent, whose
 * reason codes are the Player event numbers (1 media item transition, 4 playback state, here only
 * when ended, 10 player error).
 */
class PlayerEventListener(private val service: PlaybackService) : Player.Listener {

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        service.broadcastPlayerEvent(Player.EVENT_MEDIA_ITEM_TRANSITION, mediaItem?.localConfiguration?.tag as? Int ?: 0)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            val chapter = service.getExoPlayer().currentMediaItem?.localConfiguration?.tag as? Int ?: 0
            service.broadcastPlayerEvent(Player.EVENT_PLAYBACK_STATE_CHANGED, chapter)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        service.broadcastPlayerEvent(Player.EVENT_PLAYER_ERROR, 0)
    }
}
