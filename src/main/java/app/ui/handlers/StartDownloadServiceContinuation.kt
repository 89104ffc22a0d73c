/*
 * Shows the player container and, unless audioStage is already 4 or DownloadService is running,
 * starts DownloadService for the current book. It also points the player's two buttons and its
 * status text at the download and resets the progress bar to 0. StartDownloadServiceContinuation
 * wraps this as the block that launch runs.
 */
package app.ui.handlers

import android.content.Intent
import com.fenrelix.Bible.AudioPlayer.DownloadService
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun MainActivity.startDownloadService() {
    val bookId = bibleViewModel.settings.bookId
    // A chapterId of 0 becomes 1; the value is used only in the status text, not in the intent.
    val chapterId = bibleViewModel.settings.chapterId.takeIf{ it != 0 } ?: 1
    val destinationPath = bibleViewModel.getAudioPath()

    // This runs on every call, even when the guard below starts nothing.
    setPlayerContainerVisible(true)

    // audioStage is set to 4 before starting, so a repeat call with audioStage 4 does nothing.
    if (bibleViewModel.audioStage != 4 && !DownloadService.isRunning) {
        bibleViewModel.audioStage = 4
        getBinding().playerControls.primaryButton.setOnClickListener(ToolbarClickListener(this, 1))
        getBinding().playerControls.secondaryButton.setOnClickListener(MainActivityActionListener(this, 1))
        getBinding().playerControls.statusText.text = getString(R.string.audio_download_book, bibleViewModel.getCurrentBook().title, chapterId)
        getBinding().playerControls.progressBar.progress = 0
        // This repeats the outer isRunning check; the intent carries only the book id and path,
        // not the chapter.
        if (!DownloadService.isRunning) {
            val context = BibleApp.getAppContext()
            val intent = Intent(context, DownloadService::class.java)
            intent.putExtra("bookId", bookId)
            intent.putExtra("filePath", destinationPath)
            context.startService(intent)
        }
    }
}

/** The download start as the suspend block that launch takes. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun StartDownloadServiceContinuation(activity: MainActivity, continuation: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { activity.startDownloadService() }
