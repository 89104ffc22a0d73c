package app.ui.handlers

import app.preferences.VerseDisplay
import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.countCrossReferencesCoroutine(
    verseKey: VerseDisplay?,
    onCounted: (Int) -> Unit
) {
    // A null verseKey is passed to the repository unchanged.
    val count = bibleRepository.countCrossReferencesForVerse(verseKey)
    onCounted(count)
}
