package app.ui.handlers

import com.fenrelix.Bible.AudioPlayer.AudioItem
import com.fenrelix.Bible.MainViewModel
import java.io.File

/**
 * Decides where the current chapter's audio comes from and fills viewModel.audioPlayer: the
 * chapter (0 counts as 1), the stored audio source in duration, and the resource type in
 * progress: 2 a downloaded book zip, 3 the chapter's mp3 in the audio path, else 5 streaming.
 */
suspend fun initMediaFilesCoroutine(viewModel: MainViewModel, onComplete: () -> Unit) {
    val audioPlayer = viewModel.audioPlayer
    audioPlayer.bookId = viewModel.settings.bookId
    audioPlayer.chapterId = viewModel.settings.chapterId.takeIf { it != 0 } ?: 1
    audioPlayer.duration = viewModel.getCurrentVersionId()
    val path = viewModel.audioPath()
    val chapter = AudioItem(audioPlayer.bookId, audioPlayer.chapterId)
    audioPlayer.progress = when {
        File(path, AudioItem.ZipNames.zipFileName(audioPlayer.bookId)).exists() -> 2
        File(path, chapter.fileName).exists() -> 3
        else -> 5
    }
    onComplete()
}
