package app.bible.handlers

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.whenStarted
import com.fenrelix.TigrinyaBible.databinding.SearchWordsBinding
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.SearchWordsFragment
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.flow.first

// The form's views under the names this setup reads the binding by.
private val SearchWordsBinding.b: Spinner get() = searchBooks
private val SearchWordsBinding.c: EditText get() = searchText
private val SearchWordsBinding.d: Spinner get() = searchTitles
private val SearchWordsBinding.e: Spinner get() = searchType

object SearchWordsSetup {
    suspend fun setup(fragment: SearchWordsFragment) {
        // Runs only while the view lifecycle is at least STARTED; the block suspends when it drops
        // below that and resumes once started again.
        fragment.viewLifecycleOwner.whenStarted {

            val viewModel = fragment.viewModel
            // Waits for the first stored settings so every selection below reflects them.
            fragment.searchSettings = viewModel.preferences.searchSettingsFlow.first()
            val context = BibleApp.instance()

            // Search type spinner
            val typeAdapter = ArrayAdapter(
                fragment.requireContext(),
                android.R.layout.simple_spinner_item,
                SearchWordsFragment.SEARCH_TYPE_LABELS
            )
            typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            fragment.binding.e.adapter = typeAdapter
            // An empty stored type, or one not among the first three values, leaves the first
            // entry selected.
            if (fragment.searchSettings.searchType.isNotEmpty()) {
                for (i in 0 until 3) {
                    if (SearchWordsFragment.SEARCH_TYPE_VALUES[i] == fragment.searchSettings.searchType) {
                        fragment.binding.e.setSelection(i); break
                    }
                }
            }

            val maxAdapter = ArrayAdapter(
                fragment.requireContext(),
                android.R.layout.simple_spinner_item,
                SearchWordsFragment.TITLE_MODE_LABELS
            )
            maxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            fragment.binding.d.adapter = maxAdapter
            var s1 = fragment.searchSettings.searchTitles
            val inputManager =
                fragment.requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden only when the stored title count matches one of the first
            // three entries.
            for (i in 0 until 3) {
                if (SearchWordsFragment.TITLE_MODE_VALUES[i] == s1) {
                    inputManager.hideSoftInputFromWindow(
                        fragment.binding.c.windowToken,
                        0
                    )
                    fragment.binding.d.setSelection(i)
                    break
                }
            }
            // Versions 4 and above always preselect the third option.
            if (BibleApp.bibleVersion >= 4) {
                // This overrides any selection made by the loop above.
                fragment.binding.d.setSelection(2)
            }

            // Book range spinner
            val booksAdapter = ArrayAdapter(
                fragment.requireContext(),
                android.R.layout.simple_spinner_item,
                SearchWordsFragment.BOOK_GROUPS
            )
            booksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            fragment.binding.b.adapter = booksAdapter
            s1 = fragment.searchSettings.firstBookId
            val s2 = fragment.searchSettings.lastBookId
            // Both ids must match the same entry; with no such pair the spinner keeps its first
            // position.
            for (i in 0 until 12) {
                if (SearchWordsFragment.START_BOOKS[i] == s1 && SearchWordsFragment.END_BOOKS[i] == s2) {
                    fragment.binding.b.setSelection(i)
                    break
                }
            }

            // Search text
            val toSearch = fragment.searchSettings.searchStr.takeUnless { TextUtils.isEmpty(it) }
                ?: run {
                if (BibleApp.bibleVersion < 4)
                    context.getString(R.string.default_search_geez).also {
                        fragment.searchSettings.searchStr = it
                    } else
                    context.getString(R.string.default_search_eng).also {
                        fragment.searchSettings.searchStr = it
                    }
            }
            fragment.binding.c.setText(toSearch)
            // Places the cursor after the last character.
            fragment.binding.c.setSelection(toSearch.length)
            fragment.binding.c.setOnEditorActionListener(SearchEditorActionListener(fragment))

            // Any other value gives an empty name, so the subtitle ends with a trailing space.
            val translation = when (BibleApp.bibleVersion) {
                4 -> "KJV"
                5 -> "SEV"
                else -> ""
            }
            val ts = fragment.getString(R.string.search_words_title)
            val s: Spannable = SpannableString(ts)
            // Exclusive flags keep text inserted at either edge outside the highlight.
            s.setSpan(HighlightSpan(), 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val es = fragment.getString(R.string.search_words_subtitle)
            (fragment.activity as MainActivity?)?.setTitles(s, "$es $translation")
        }
    }
}
