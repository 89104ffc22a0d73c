/*
 * Runs a verse search from the stored misc preferences, keeps the results on the view model and
 * passes them to the callback.
 */
@file:JvmName("LoadSearchResultsContinuation")

package app.ui.handlers

import app.preferences.VerseData
import com.fenrelix.Bible.MainViewModel
import kotlinx.coroutines.flow.first

suspend fun MainViewModel.loadSearchResults(onLoaded: (List<VerseData>) -> Unit) {
    // first() reads one snapshot of the preferences, so later preference changes don't rerun the
    // search.
    val miscPreferences = preferences.getMiscPreferences().first()
    val firstBookId = miscPreferences.firstBookId
    val lastBookId = miscPreferences.lastBookId
    val searchStr = miscPreferences.searchStr
    val searchType = miscPreferences.searchType
    val searchTitles = miscPreferences.searchTitles

    searchResults = bibleRepository.searchBibleVerses(firstBookId, lastBookId, searchStr, searchType, searchTitles)
    onLoaded(searchResults)
}
