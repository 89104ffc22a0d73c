package app.ui.handlers

import com.fenrelix.Bible.MainViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteAllNotesJob(
    private val viewModel: MainViewModel,
    private val callback: () -> Unit
) {

    suspend operator fun invoke(coroutine: CoroutineScope) {
        // If crossRefDao is null nothing is deleted, yet the callback still runs.
        viewModel.bibleRepository.crossRefDao?.deleteAllChapterNotes()
        callback()

    }

}
