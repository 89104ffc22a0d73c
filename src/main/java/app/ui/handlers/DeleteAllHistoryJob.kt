package app.ui.handlers

import a1.b_2
import com.fenrelix.Bible.MainViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteAllHistoryJob(
    private val viewModel: MainViewModel,
    private val callback: () -> Unit
) {

    suspend operator fun invoke(coroutine: CoroutineScope) {
        b_2.s(coroutine)

        viewModel.bibleRepository.historyDao?.deleteAllHistory()
        // History ids restart at 1 after clearing, then the current verse is saved again before
        // the callback runs.
        viewModel.settings.saveHistoryId = 1
        viewModel.saveCurrentVerseToHistory { callback() }

    }
}
