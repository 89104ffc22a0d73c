/*
 * Refreshes the view model's chapter-note count and its list of books with notes from the
 * repository, then passes that stored list to the callback.
 */
package app.ui.handlers

import app.preferences.BookInfo
import com.fenrelix.Bible.MainViewModel

/**
 * Loads all chapter notes for books menu
 */
suspend fun loadBooksWithNotes(
    viewModel: MainViewModel,
    callback: (List<BookInfo>) -> Unit
) {
    val repository = viewModel.bibleRepository
    viewModel.noteCount = repository.countAllChapterNotes()

    viewModel.booksWithNotes = repository.getAllNotes().toMutableList()
    callback(viewModel.booksWithNotes)
}
