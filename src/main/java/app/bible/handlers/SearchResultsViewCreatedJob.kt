/*
 * Fills the search results screen each time its view reaches STARTED. Search settings are read
 * once per start from the first value of the preferences flow. If the view model holds no results,
 * it counts matches. A zero count either opens the search words screen or shows an empty message,
 * and a nonzero count starts observing results. If results are already held, the list adapter is
 * built straight from them.
 */
@file:JvmName("SearchResultsViewCreatedJob")

package app.bible.handlers

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.bible.SearchResultAdapter
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.SearchResultsFragment
import com.fenrelix.Bible.Helpers.ToastHelper
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.flow.first

// the init view event handler
internal suspend fun SearchResultsFragment.loadSearchResults() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // load search settings
        searchSettings = viewModel.preferences.searchSettingsFlow.first()

        // Held results skip the count and go straight to the adapter below.
        if (viewModel.searchResults.isEmpty()) {
            viewModel.countSearchVerses(searchSettings) { foundItemsCount ->
                if (foundItemsCount == 0) {
                    // The first empty count navigates to the search words screen and sets
                    // isSearchActive, so a later empty count shows a message instead of navigating
                    // again.
                    if (!isSearchActive) {
                        try {
                            val bundle = Bundle()
                            findNavController().navigate(R.id.show_search_words, bundle)
                        } catch (e: IllegalArgumentException) {
                            // continue
                        }

                        isSearchActive = true

                    } else {
                        val text = BibleApp.instance().getString(R.string.search_empty)

                        // The helper is used while an activity is attached; otherwise a long Toast
                        // is shown on the application context.
                        activity?.let { ToastHelper.show(it, text) }
                            ?: Toast.makeText(BibleApp.instance(), text,
                                Toast.LENGTH_LONG).show()

                        updateResultCount()
                    }
                } else {
                    updateSearchText()
                    // A nonzero count refreshes the search text first, then hands loading of the
                    // results to observeResults.
                    SearchResultsFragment.observeResults(this@loadSearchResults)
                }
            }

            // The counting path loads the results itself (observeResults); the adapter below is
            // built only from results already held.
            return@repeatOnLifecycle
        }

        // initialize search result adapter
        mAdapter = SearchResultAdapter(
            viewModel.settings.zoomLevel, viewModel.searchResults) { verse -> openVerse(verse) }

        // Opening a verse from a row goes through this fragment's openVerse.
        binding.recyclerView.adapter = mAdapter
    }
}
