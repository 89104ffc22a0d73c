package app.ui.handlers

import com.fenrelix.Bible.MainViewModel

/**
 * Loads the cross references of the selected verses into the view model's bookmarks, then passes
 * their count to the callback.
 */
class CrossReferenceListCoroutine(
    private val viewModel: MainViewModel,
    private val callback: (Int) -> Unit
) {
    suspend operator fun invoke() {
        viewModel.crossReferences = viewModel.bibleRepository.crossReferenceItemsListFor(viewModel.verseStubs)
        callback(viewModel.crossReferences.size)
    }
}
