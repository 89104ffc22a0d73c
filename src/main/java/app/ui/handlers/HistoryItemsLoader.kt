package app.ui.handlers

import app.preferences.TitledVerse
import com.fenrelix.Bible.MainViewModel

/**
 * Loads all history items
 */
suspend fun loadHistoryItems(
    viewModel: MainViewModel,
    callback: (List<TitledVerse>) -> Unit
) {
    val repository = viewModel.bibleRepository
    val items = repository.getAllHistory()
    // History items go to the callback as the repository returns them.
    callback(items)
}
