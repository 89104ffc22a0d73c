package app.ui.handlers

import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.loadSingleChapterVerses(onComplete: () -> Unit) {
    loadedVerses = bibleRepository.getVersesForChapter(settings.bookId, settings.chapterId)

    // Render all verses with appropriate formatting
    loadedVerses.forEach { verse -> verse.render(settings.redLetters, settings.richText) }
    // Runs only after every verse has been rendered with the current redLetters and richText
    // settings.
    onComplete()
}

/**
 * Continuous reading: the rows from the current verse id on, as many as a chapter holds at most,
 * rendered like a chapter's.
 */
suspend fun MainViewModel.loadVersesFromId(onComplete: () -> Unit) {
    loadedVerses = bibleRepository.getVersesFromId(settings.verseId, 200)
    loadedVerses.forEach { verse -> verse.render(settings.redLetters, settings.richText) }
    onComplete()
}
