/*
 * Fetches the bookmarked-verse count from the repository and passes it to onCounted, changing
 * nothing else.
 */
package app.ui.handlers

import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.countBookmarkedVersesCoroutine(onCounted: (Int) -> Unit) {
    // The count covers only BibleApp.bibleVersion.
    val count = bibleRepository.countBookmarkedVerses(BibleApp.bibleVersion)
    onCounted(count)
}
