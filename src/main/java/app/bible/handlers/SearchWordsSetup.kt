/*
 * Once the view is started, reads the stored search settings a single time into
 * fragment.searchSettings, fills three spinners from the fragment's label arrays and preselects
 * the entries that match those settings. Then puts the saved search string, or a default chosen by
 * BibleApp.bibleVersion, into the text box and attaches the editor action listener. Finally sets
 * the activity's highlighted title and a subtitle naming the translation. Preselection works by
 * position, so index i of each label array must line up with index i of its matching value arrays.
 */
package app.bible.handlers

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.lifecycle.whenStarted
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.SearchWordsFragment
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.flow.first

object SearchWordsSetup {
    suspend fun setup(fragment: SearchWordsFragment) {
        fragment.viewLifecycleOwner.whenStarted {

            val viewModel = fragment.viewModel
            // first() suspends until the flow emits, then takes only that value. Later preference
            // changes do not reach this screen.
            fragment.searchSettings = viewModel.preferences.searchSettingsFlow.first()
            val context = BibleApp.instance()

            // Search type spinner
            val typeAdapter = ArrayAdapter(
                fragment.requireContext(),
                android.R.layout.simple_spinner_item,
                SearchWordsFragment.SEARCH_TYPE_LABELS
            )
            typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            fragment.binding.searchType.adapter = typeAdapter
            // An empty searchType skips the search and leaves the spinner on its default position.
            if (fragment.searchSettings.searchType.isNotEmpty()) {
                // Only the first three values are compared. If none matches, the selection is left
                // unchanged.
                for (i in 0 until 3) {
                    if (SearchWordsFragment.SEARCH_TYPE_VALUES[i] == fragment.searchSettings.searchType) {
                        fragment.binding.searchType.setSelection(i); break
                    }
                }
            }

            val titlesAdapter = ArrayAdapter(
                fragment.requireContext(),
                android.R.layout.simple_spinner_item,
                SearchWordsFragment.TITLE_MODE_LABELS
            )
            titlesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            fragment.binding.searchTitles.adapter = titlesAdapter
            var s1 = fragment.searchSettings.searchTitles
            val inputManager =
                fragment.requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The soft keyboard is hidden only when the saved title mode matches one of the first
            // three values. That match also selects its index.
            for (i in 0 until 3) {
                if (SearchWordsFragment.TITLE_MODE_VALUES[i] == s1) {
                    inputManager.hideSoftInputFromWindow(
                        fragment.binding.searchText.windowToken,
                        0
                    )
                    fragment.binding.searchTitles.setSelection(i)
                    break
                }
            }
            // Versions 4 and above always preselect the third option.
            if (BibleApp.bibleVersion >= 4) {
                // Overrides whatever the loop above selected.
                fragment.binding.searchTitles.setSelection(2)
            }

            // Book range spinner
            val booksAdapter = ArrayAdapter(
                fragment.requireContext(),
                android.R.layout.simple_spinner_item,
                SearchWordsFragment.BOOK_GROUPS
            )
            booksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            fragment.binding.searchBooks.adapter = booksAdapter
            s1 = fragment.searchSettings.firstBookId
            val s2 = fragment.searchSettings.lastBookId
            // Index i is chosen only when both ids match the pair at the same index. For example,
            // if saved first and last ids equal START_BOOKS[5] and END_BOOKS[5], position 5 is
            // selected. A first id that matches alone selects nothing.
            for (i in 0 until 12) {
                if (SearchWordsFragment.START_BOOKS[i] == s1 && SearchWordsFragment.END_BOOKS[i] == s2) {
                    fragment.binding.searchBooks.setSelection(i)
                    break
                }
            }

            // Search text
            val toSearch = fragment.searchSettings.searchStr.takeUnless { TextUtils.isEmpty(it) }
                ?: run {
                // Runs when searchStr is null or empty. Versions below 4 take the Geez default and
                // others the English one. The default is written back into searchSettings, so
                // later reads see it.
                if (BibleApp.bibleVersion < 4)
                    context.getString(R.string.default_search_geez).also {
                        fragment.searchSettings.searchStr = it
                    } else
                    context.getString(R.string.default_search_eng).also {
                        fragment.searchSettings.searchStr = it
                    }
            }
            fragment.binding.searchText.setText(toSearch)
            // Places the cursor at the end of the prefilled text.
            fragment.binding.searchText.setSelection(toSearch.length)
            fragment.binding.searchText.setOnEditorActionListener(SearchEditorActionListener(fragment))

            // Version 4 gives "KJV" and 5 gives "SEV". Any other version gives an empty string, so
            // the subtitle ends in a trailing space.
            val translation = when (BibleApp.bibleVersion) {
                4 -> "KJV"
                5 -> "SEV"
                else -> ""
            }
            val titleText = fragment.getString(R.string.search_words_title)
            val title: Spannable = SpannableString(titleText)
            // Highlights the entire title, as the note screen does for its title.
            title.setSpan(HighlightSpan(), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val subtitleText = fragment.getString(R.string.search_words_subtitle)
            (fragment.activity as MainActivity?)?.setTitles(title, "$subtitleText $translation")
        }
    }
}
