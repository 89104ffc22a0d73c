/*
 * Refreshes the view model's total chapter-note count and the current book's notes, then hands
 * that book's note list to the callback.
 */
package app.ui.handlers

import app.preferences.ChapterNotes
import com.fenrelix.Bible.MainViewModel

// The name the note chapters screen calls it by.
suspend fun MainViewModel.loadNotesList(onLoaded: (List<ChapterNotes>) -> Unit) = loadNotesListForBook(onLoaded)

private suspend fun MainViewModel.loadNotesListForBook(onLoaded: (List<ChapterNotes>) -> Unit) {
    noteCount = bibleRepository.countAllChapterNotes()
    // Keyed by chapterNote's bookId, so chapterNote must already point at the wanted book.
    bookNotes = bibleRepository.getNotesForBook(chapterNote.bookId).toMutableList()
    onLoaded(bookNotes)
}
