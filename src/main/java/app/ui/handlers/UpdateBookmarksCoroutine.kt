/*
 * updateBookmarks starts updateBookmarksCoroutine in viewModelScope and returns its Job at once.
 * The coroutine updates the listed verses' bookmarks under bibleId, then calls onDone.
 */
package app.ui.handlers

import androidx.lifecycle.viewModelScope
import app.preferences.VerseStub
import com.fenrelix.Bible.MainViewModel
import kotlinx.coroutines.launch

fun MainViewModel.updateBookmarks(verses: List<VerseStub>, bibleId: Int, onDone: () -> Unit) =
    viewModelScope.launch { updateBookmarksCoroutine(verses, bibleId, onDone) }

suspend fun MainViewModel.updateBookmarksCoroutine(
    verses: List<VerseStub>,
    bibleId: Int,
    onDone: () -> Unit
) {
    bibleRepository.updateBookmarksForList(verses, bibleId)
    onDone()
}
