package app.ui.handlers

import com.fenrelix.Bible.MainViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteAllHistoryJob(
    private val viewModel: MainViewModel,
    private val callback: () -> Unit
) {

    suspend operator fun invoke(coroutine: CoroutineScope) {
        viewModel.bibleRepository.historyDao?.deleteAllHistory()
        // A saveHistoryId of 1 lets the current verse be saved again before the callback runs.
        viewModel.settings.saveHistoryId = 1
        viewModel.saveCurrentVerseToHistory { callback() }

    }
}
