/*
 * Starts audio for the view model's current book and chapter through PlaybackService. It first
 * asks the running service instance whether it already holds that book and chapter with player
 * state 2 rather than 3. If so, it only calls onMediaPlayerReady. Otherwise it brings the
 * permission flags and the stored audio source in line with the player state's progress, then
 * starts the service with the book, chapter, audio path and resource type as extras.
 * StartBibleAudioServiceContinuation wraps this as the block that launch runs.
 */
package app.ui.handlers

import android.content.Intent
import androidx.core.content.ContextCompat
import com.fenrelix.Bible.AudioPlayer.AudioState
import com.fenrelix.Bible.AudioPlayer.PlaybackService
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun MainActivity.startBibleAudioService(playerState: AudioState) {
    // A chapterId of 0 falls back to chapter 1: 0 becomes 1, while 5 stays 5.
    val requestedChapterId = bibleViewModel.settings.chapterId.takeIf { it != 0 } ?: 1
    var isPlaying = false
    // With no service instance every safe call yields null, the comparisons fail, and isPlaying
    // stays false.
    MainActivity.getServiceInstance().let {
        isPlaying = if (it?.getCurrentChapter()?.book?.id == bibleViewModel.settings.bookId
            && requestedChapterId == it?.getCurrentChapter()?.chapter
        ) {
            if (it?.getPlayerState() == 3) false else it?.getPlayerState() == 2
        } else {
            false
        }
    }

    bibleViewModel.audioStage = 7

    if (isPlaying) {
        onMediaPlayerReady()
    } else {
        // Progress 2 or 3 updates the zip permission and audio source 2; progress 1 updates the
        // obb permission and audio source 1; any other progress changes neither before the service
        // starts.
        if (playerState.progress == 2 || playerState.progress == 3) {
            if (playerState.isLoading != bibleViewModel.checkZipPermissions())
                bibleViewModel.updateZipPermissions(true)
            if (playerState.duration != 2)
                bibleViewModel.preferences.updateAudioSource(2)
        } else if (playerState.progress == 1) {
            if (playerState.isPlaying != bibleViewModel.checkObbPermissions())
                bibleViewModel.updateObbPermission(true)
            if (playerState.duration != 1)
                bibleViewModel.preferences.updateAudioSource(1)
        }
        val bookId = bibleViewModel.settings.bookId
        val destinationPath = bibleViewModel.getAudioPath()
        val resourceType = playerState.progress
        val context = BibleApp.getAppContext()
        // Resource types 3 and 5 use the MP3 audio URL
        if (resourceType == 3 || resourceType == 5) {
            PlaybackService.audioUrl = context.getString(R.string.mp3_audio_url)
        }
        val intent = Intent(context, PlaybackService::class.java)
        intent.putExtra("bookId", bookId)
        intent.putExtra("chapterId", requestedChapterId)
        intent.putExtra("destinationPath", destinationPath)
        intent.putExtra("resourceType", resourceType)
        try {
            context.startService(intent)
        } catch (e: Exception) {
            // Refused while the app is in the background: the service then starts in the
            // foreground, where its media notification keeps it.
            ContextCompat.startForegroundService(context, intent)
        }
    }
}

/** The audio service start as the suspend block that launch takes. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun StartBibleAudioServiceContinuation(playerState: AudioState, activity: MainActivity, continuation: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { activity.startBibleAudioService(playerState) }
