package app.ui.handlers

import app.preferences.HistoryItem
import com.fenrelix.Bible.MainViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteHistoryItemJob(private val viewModel: MainViewModel, private val historyItem: HistoryItem) {

    suspend operator fun invoke(coroutine: CoroutineScope) {
        // A bookId of zero or less skips deletion; the history row is deleted by bookId.
        if (historyItem.bookId > 0) {
            viewModel.bibleRepository.historyDao?.deleteHistoryItem(historyItem.bookId)
        }
    }
}
