package app.ui.handlers

import com.fenrelix.Bible.MainViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteAllNotesJob(
    private val viewModel: MainViewModel,
    private val callback: () -> Unit
) {

    suspend operator fun invoke(coroutine: CoroutineScope) {
        // If chapterNoteDao is null nothing is deleted, yet the callback still runs.
        viewModel.bibleRepository.chapterNoteDao?.deleteAllChapterNotes()
        callback()

    }

}
