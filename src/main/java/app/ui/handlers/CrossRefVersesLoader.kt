package app.ui.handlers

import app.preferences.VerseData
import com.fenrelix.Bible.MainViewModel

/**
 * Loads the cross-reference verses list
 */
suspend fun loadCrossRefVerses(
    viewModel: MainViewModel,
    versionId: Int,
    callback: (List<VerseData>) -> Unit
) {
    val repository = viewModel.bibleRepository
    val bookmarks = viewModel.crossReferences

    // Verses are built from the view model's bookmarks for the given version.
    val verses = repository.crossReferenceVersesListFor(bookmarks, versionId)
    callback(verses)
}

/** The same load, as a job the cross-reference screen runs. */
class CrossRefVersesLoader(
    private val viewModel: MainViewModel,
    private val versionId: Int,
    private val callback: (List<VerseData>) -> Unit
) {
    suspend operator fun invoke() = loadCrossRefVerses(viewModel, versionId, callback)
}
