package playback

import com.fenrelix.Bible.AudioPlayer.PlaybackService
import androidx.media3.common.MediaItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Adds a neighbouring chapter to the current player's queue at [position] (0, 1 or 2). It runs on
 * the service scope, after the coroutine that built the player.
 */
class PreloadCoroutine(
    private val service: PlaybackService,
    private val position: Int,
    private val mediaItem: MediaItem,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.getExoPlayer().addMediaItem(position, mediaItem)
    }
}
