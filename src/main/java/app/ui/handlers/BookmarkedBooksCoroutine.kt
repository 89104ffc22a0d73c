package app.ui.handlers

import app.preferences.BookTitlePair
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.bookmarkedBooksCoroutine(onLoaded: (List<BookTitlePair>) -> Unit) {
    // The count and the book list both use BibleApp.currentBook, the current Bible version.
    bookmarkedVerseCount = bibleRepository.countBookmarkedVerses(BibleApp.currentBook)
    bookmarkedBooks = bibleRepository.getBookmarkedBooks(BibleApp.currentBook).toMutableList()
    onLoaded(bookmarkedBooks)
}
