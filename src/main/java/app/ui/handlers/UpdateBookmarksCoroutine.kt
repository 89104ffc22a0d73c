package app.ui.handlers

import app.preferences.VerseStub
import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.updateBookmarksCoroutine(
    verses: List<VerseStub>,
    bibleId: Int,
    onDone: () -> Unit
) {
    // onDone runs only after the repository update has returned.
    bibleRepository.updateBookmarksForList(verses, bibleId)
    onDone()
}
