package app.ui.handlers

import a1.b_2
import com.fenrelix.Bible.MainViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteBookChapterNoteJob(
    private val viewModel: MainViewModel,
    private val noteKey: Int,
    private val callback: () -> Unit
) {
    suspend operator fun invoke(coroutine: CoroutineScope) {
        b_2.s(coroutine)
        // Removes the single note keyed by noteKey; the callback runs even if crossRefDao is null.
        viewModel.bibleRepository.crossRefDao?.deleteChapterNote(noteKey)
        callback()
    }
}
