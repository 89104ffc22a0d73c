package app.ui.handlers

import android.net.ConnectivityManager
import com.fenrelix.Bible.AudioPlayer.AudioItem
import com.fenrelix.Bible.AudioPlayer.PlaybackService
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.MainViewModel
import java.io.File

/**
 * Decides where the current chapter's audio comes from and fills viewModel.audioPlayer: the
 * chapter (0 counts as 1), the audio path, the stored audio source in duration (1 for the asset
 * zip, which is read under the read permission), and the resource type in progress: 1 the book's
 * zip among the app's assets (named in PlaybackService.assetFileName), 2 a downloaded book zip,
 * 3 the chapter's mp3 in the audio path; else 0 without a network, 4 the book's zip is to be
 * downloaded when the next chapters are to play on (only a zip gives them), or 5 streaming.
 */
suspend fun initMediaFilesCoroutine(viewModel: MainViewModel, onComplete: () -> Unit) {
    val audioPlayer = viewModel.audioPlayer
    audioPlayer.bookId = viewModel.settings.bookId
    audioPlayer.chapterId = viewModel.settings.chapterId.takeIf { it != 0 } ?: 1
    audioPlayer.path = viewModel.audioPath()
    val app = BibleApp.app()
    val zipName = AudioItem.ZipNames.zipFileName(audioPlayer.bookId)
    val chapter = AudioItem(audioPlayer.bookId, audioPlayer.chapterId)
    audioPlayer.progress = when {
        app.assets.list("")?.contains(zipName) == true -> 1.also { PlaybackService.assetFileName = zipName }
        File(audioPlayer.path, zipName).exists() -> 2
        File(audioPlayer.path, chapter.fileName).exists() -> 3
        app.getSystemService(ConnectivityManager::class.java).activeNetwork == null -> 0
        viewModel.autoPlayAudio() -> 4
        else -> 5
    }
    audioPlayer.duration = if (audioPlayer.progress == 1) 1 else viewModel.getCurrentVersionId()
    onComplete()
}
