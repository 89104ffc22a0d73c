package app.ui.handlers

import app.preferences.BookTitlePair
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.bookmarkedBooksCoroutine(onLoaded: (List<BookTitlePair>) -> Unit) {
    // The count uses BibleApp.currentBook, while the book list uses settings.bibleId.
    resultCount = bibleRepository.countBookmarkedVerses(BibleApp.currentBook)
    highlights = bibleRepository.getBookmarkedBooks(settings.bibleId)
    onLoaded(highlights)
}
