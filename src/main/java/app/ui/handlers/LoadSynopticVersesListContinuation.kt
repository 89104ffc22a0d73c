@file:JvmName("LoadSynopticVersesListContinuation")

package app.ui.handlers

import app.preferences.VerseData
import com.fenrelix.Bible.MainViewModel

suspend fun MainViewModel.loadSynopticVersesList(bibleId: Int, onLoaded: (List<VerseData>) -> Unit) {
    // Built from the view model's verseLinks at the given bibleId.
    val synopticVerses = bibleRepository.getLinkedSynopticVerses(verseLinks, bibleId)
    onLoaded(synopticVerses)
}
