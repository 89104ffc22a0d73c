package app.ui.handlers

import app.preferences.ChapterNotes
import com.fenrelix.Bible.MainViewModel

/**
 * Loads note for current book and chapter
 */
suspend fun loadChapterNote(
    viewModel: MainViewModel,
    callback: (ChapterNotes) -> Unit
) {
    val repository = viewModel.bibleRepository
    viewModel.noteCount = repository.countAllChapterNotes()

    val currentBook = viewModel.chapterNote
    val result = repository.getNoteForBookChapter(currentBook.bookId, currentBook.chapterId)

    // Only update if we got valid data from repository
    if (result.bookId != 0 && result.chapterId != 0) {
        viewModel.chapterNote = result
    }

    // The callback always runs; when the lookup returns a zero bookId or chapterId, the previous
    // chapterNote is passed unchanged.
    callback(viewModel.chapterNote)
}
