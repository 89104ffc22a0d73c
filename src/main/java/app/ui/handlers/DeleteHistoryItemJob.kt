package app.ui.handlers

import app.preferences.HistoryItem
import com.fenrelix.Bible.MainViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteHistoryItemJob(private val viewModel: MainViewModel, private val historyItem: HistoryItem) {

    suspend operator fun invoke(coroutine: CoroutineScope) {
        // An id of zero or less skips deletion; the history row is deleted by id.
        if (historyItem.id > 0) {
            viewModel.bibleRepository.historyDao?.deleteHistoryItem(historyItem.id)
        }
    }
}
