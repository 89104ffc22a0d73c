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
    viewModel.pendingCount = repository.countAllChapterNotes()

    val currentBook = viewModel.searchParams
    val result = repository.getNoteForBookChapter(currentBook.bookId, currentBook.chapterId)

    // Only update if we got valid data from repository
    if (result.bookId != 0 && result.chapterId != 0) {
        viewModel.searchParams = result
    }

    // The callback always runs; when the lookup returns a zero bookId or chapterId, the previous
    // searchParams is passed unchanged.
    callback(viewModel.searchParams)
}
