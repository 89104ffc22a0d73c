package app.ui.handlers

import com.fenrelix.Bible.MainViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteAllNotesForBookJob(
    private val viewModel: MainViewModel,
    private val bookNumber: Int,
    private val callback: () -> Unit
) {
    suspend operator fun invoke(coroutine: CoroutineScope) {
        // Only this book's chapter notes are removed; the callback runs even when chapterNoteDao is
        // null.
        viewModel.bibleRepository.chapterNoteDao?.deleteChapterNotesByBook(bookNumber)
        callback()
    }
}
