/*
 * Re-reads the verse stub at the same book, chapter and verse number in the current Bible version,
 * then applies it with the given history id and refresh flag.
 */
package app.ui.handlers

import app.preferences.VerseStub
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.userSettingsChangedCoroutine(
    verseStub: VerseStub,
    saveHistoryId: Int,
    refreshAfter: Boolean
) {
    val updatedStub = bibleRepository.getVerseStubFromVerseNumber(
        BibleApp.bibleVersion,
        verseStub.bookId,
        verseStub.chapterId,
        verseStub.verseNum
    )
    applyVerseStub(updatedStub, saveHistoryId, refreshAfter)
}
