package app.ui.handlers

import com.fenrelix.Bible.MainViewModel

private suspend fun MainViewModel.loadSingleChapterVerses(onComplete: () -> Unit) {
    verseBookmarks = bibleRepository.getVersesForChapter(settings.bookId, settings.chapterId)

    // Render all verses with appropriate formatting
    verseBookmarks.forEach { verse -> verse.render(settings.redLetters, settings.richText) }
    // Runs only after every verse has been rendered with the current redLetters and richText
    // settings.
    onComplete()
}
