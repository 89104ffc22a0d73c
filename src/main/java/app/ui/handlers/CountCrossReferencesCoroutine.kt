/*
 * Looks up how many cross references the given verse has and passes that number to onCounted.
 */
@file:JvmName("CountCrossReferencesCoroutine")

package app.ui.handlers

import app.preferences.VerseDisplay
import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.countCrossReferencesCoroutine(
    verseKey: VerseDisplay,
    onCounted: (Int) -> Unit
) {
    val count = bibleRepository.countCrossReferencesForVerse(verseKey)
    onCounted(count)
}
