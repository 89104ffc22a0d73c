package app.ui.handlers

import com.fenrelix.Bible.MainViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteBookChapterNoteJob(
    private val viewModel: MainViewModel,
    private val noteKey: Int,
    private val callback: () -> Unit
) {
    suspend operator fun invoke(coroutine: CoroutineScope) {
        // Removes the single note keyed by noteKey; the callback runs even if chapterNoteDao is null.
        viewModel.bibleRepository.chapterNoteDao?.deleteChapterNote(noteKey)
        callback()
    }
}
