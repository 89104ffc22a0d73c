@file:JvmName("VerseStubFromNameCoroutine")

package app.ui.handlers

import app.preferences.VerseStub
import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.verseStubFromNameCoroutine(
    bookId: Int,
    chapterId: Int,
    verseName: String,
    onResult: (VerseStub) -> Unit
) {
    // The stub is looked up in the current Bible version.
    val verseStub = bibleRepository.getVerseStubFromVerseName(bookId, chapterId, verseName)
    onResult(verseStub)
}
