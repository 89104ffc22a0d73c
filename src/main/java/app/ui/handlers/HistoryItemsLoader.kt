/*
 * Reads all history items from the repository and passes them to the callback, storing nothing on
 * the view model.
 */
package app.ui.handlers

import app.preferences.TitledHistoryItem
import com.fenrelix.Bible.MainViewModel

/**
 * Loads all history items
 */
suspend fun loadHistoryItems(
    viewModel: MainViewModel,
    callback: (List<TitledHistoryItem>) -> Unit
) {
    val repository = viewModel.bibleRepository
    val items = repository.getAllHistory()
    callback(items)
}
