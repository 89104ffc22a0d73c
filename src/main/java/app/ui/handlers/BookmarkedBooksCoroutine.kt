package app.ui.handlers

import app.preferences.BookTitlePair
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.bookmarkedBooksCoroutine(onLoaded: (List<BookTitlePair>) -> Unit) {
    // The count and the book list both use BibleApp.bibleVersion, the current Bible version.
    bookmarkedVerseCount = bibleRepository.countBookmarkedVerses(BibleApp.bibleVersion)
    bookmarkedBooks = bibleRepository.getBookmarkedBooks(BibleApp.bibleVersion).toMutableList()
    onLoaded(bookmarkedBooks)
}
