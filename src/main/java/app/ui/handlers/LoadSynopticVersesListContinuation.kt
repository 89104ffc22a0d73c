@file:JvmName("LoadSynopticVersesListContinuation")

package app.ui.handlers

import app.preferences.VerseData
import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.loadSynopticVersesList(index: Int, onLoaded: (List<VerseData>) -> Unit) {
    // Built from the view model's verseLinks at the given index.
    val synopticVerses = bibleRepository.getLinkedSynopticVerses(verseLinks, index)
    onLoaded(synopticVerses)
}
