package com.fenrelix.Bible

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import app.preferences.TaggedVerseDisplay

suspend fun MainViewModel.bookmarkedChapterVerses(callback: (List<TaggedVerseDisplay>) -> Unit) = coroutineScope {
    // Cancellation of the caller stops this before the repository query or the callback runs.
    ensureActive()
    callback(bibleRepository.getBookmarkedVerses(BibleApp.Companion.bibleVersion, bookmarkBookId))
}

/** The bookmarked verses of the view model's book (bookmarkBookId), as a job the chapter list runs. */
class BookmarkedVersesCoroutine(
    private val viewModel: MainViewModel,
    private val callback: (List<TaggedVerseDisplay>) -> Unit
) {
    suspend operator fun invoke() = viewModel.bookmarkedChapterVerses(callback)
}
