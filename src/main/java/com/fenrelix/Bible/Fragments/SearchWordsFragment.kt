/*
 * Shows a Bible word-search form and turns the form into search settings. onCreateView checks
 * every view in the layout and builds the binding around four of them: the book-group spinner, the
 * text field, the verses/titles spinner and the search-type spinner. onViewCreated then attaches
 * the menu provider and starts SearchWordsSetup. readSettings reads each spinner's position as an
 * index into the parallel arrays in the companion. It also normalises the typed text and writes
 * everything into searchSettings. It can run only while the view exists, and only once
 * searchSettings has been assigned.
 */
package com.fenrelix.Bible.Fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.MainActivity
import com.fenrelix.Bible.MainViewModel
import com.fenrelix.TigrinyaBible.R
import com.fenrelix.TigrinyaBible.databinding.SearchWordsBinding
import app.bible.handlers.SearchWordsMenuProvider
import app.bible.handlers.SearchWordsSetup
import kotlinx.coroutines.launch
import app.preferences.SearchSettings
import app.util.FontUtil

class SearchWordsFragment : Fragment() {
    companion object {
        /**
         * Indexed in parallel with START_BOOKS and END_BOOKS, so a spinner position picks a label
         * and a book range. For example, position 4 "Wisdom Books" maps to books 18 to 22.
         */
        val BOOK_GROUPS =
            arrayOf(
                "Entire Bible", "Old Testament", "Books of Moses", "Historical Books",
                "Wisdom Books", "Major Prophets", "Minor Prophets", "New Testament",
                "Gospels & Acts", "All Epistles", "Pauline Epistles", "Revelation"
            )

        val SEARCH_TYPE_LABELS = arrayOf("All Words", "Exact Phrase", "Any Word")
        @JvmField
        val SEARCH_TYPE_VALUES = arrayOf("all", "exact", "any")
        /**
         * The same array object as SEARCH_TYPE_LABELS, not a copy.
         */
        @JvmField
        val SEARCH_OPTIONS = SEARCH_TYPE_LABELS

        /**
         * Inclusive first and last book ids for each BOOK_GROUPS entry. Position 0 gives books 1
         * to 66, and position 9 "All Epistles" gives books 45 to 65.
         */
        val START_BOOKS = intArrayOf(1,1,1,6,18,23,28,40,40,45,45,66)
        val END_BOOKS = intArrayOf(66,39,5,17,22,27,39,66,44,65,57,66)

        /**
         * TITLE_MODE_VALUES is indexed in parallel: "Titles Only" gives 100, "Verses + Titles" 300,
         * "Verses Only" 200.
         */
        val TITLE_MODE_LABELS = arrayOf("Titles Only", "Verses + Titles", "Verses Only")
        val TITLE_MODE_VALUES = intArrayOf(100, 300, 200)

        /**
         * This check is not read-only: through readSettings it overwrites searchSettings and may
         * open the no-text dialog.
         */
        @JvmStatic fun SearchWordsFragment.isQueryValid() = readSettings()

        // Copies the form into the search settings; false when there is no text to search for
        @JvmStatic
        fun SearchWordsFragment.readSettings(): Boolean {
            // Each spinner must have a selected position inside its array's range, or the lookup
            // throws. searchSettings must already be assigned, because it is lateinit.
            searchSettings.apply {
                firstBookId = START_BOOKS[binding.searchBooks.selectedItemPosition]
                lastBookId = END_BOOKS[binding.searchBooks.selectedItemPosition]
                searchTitles = TITLE_MODE_VALUES[binding.searchTitles.selectedItemPosition]
                searchType = SEARCH_TYPE_VALUES[binding.searchType.selectedItemPosition]

                // The field's text is searched; an empty field or empty quotes show the dialog.
                searchStr = binding.searchText.text.toString()

                // Only these three exact strings count as no text; input such as " " or "' '"
                // passes through.
                if (searchStr.isEmpty() || searchStr == "\"\"" || searchStr == "''") {
                    val context: Context = this@readSettings.requireContext()
                    val message: String? = BibleApp.instance().getString(R.string.search_no_text)

                    val builder: AlertDialog.Builder =
                        AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    builder.setMessage(message)
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(
                            "Ok", null
                        )
                    builder.create().show()
                    // Returning false leaves the book range, title mode and type already written,
                    // but searchStr holds the rejected text.
                    return false
                }

                // Text wrapped in quotes is searched as an exact phrase
                if (searchStr.length > 1 &&
                    ((searchStr.startsWith("'") && searchStr.endsWith("'")) ||
                    (searchStr.startsWith("\"") && searchStr.endsWith("\"")))
                ) {
                    // Stripping only the outer pair is what this does: for example, "'in the
                    // beginning'" becomes "in the beginning" with type "exact". The length check
                    // keeps a lone quote character from being stripped to nothing.
                    searchStr = searchStr.substring(1, searchStr.length - 1)
                    searchType = SEARCH_TYPE_VALUES[1]
                }
                if (searchStr.contains("\""))
                    // Inner double quotes become single quotes: for example, say "amen" becomes
                    // say 'amen'. A lone " becomes '.
                    searchStr = searchStr.replace("\"", "'")

                // Text that changes in an ASCII round trip is not plain Latin text
                val asciiText = String(searchStr.toByteArray(Charsets.US_ASCII), Charsets.US_ASCII)
                // Encoding to US_ASCII replaces each unmappable character with '?', so any
                // non-ASCII character makes the round trip differ. "ሰላም" comes back as "???",
                // which sets isGeez to true.
                isGeez = !TextUtils.isEmpty(searchStr) && asciiText != searchStr
                // Latin text is searched in verses only
                if (!isGeez && searchTitles != 200)
                    // 200 is the "Verses Only" value, so any title choice for ASCII-only text is
                    // overridden here.
                    searchTitles = 200
            }
            return true
        }
    }

    val viewModel: MainViewModel by activityViewModels()

    lateinit var searchSettings: SearchSettings

    private var _binding: SearchWordsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    val binding
        get() = _binding ?: throw java.lang.IllegalStateException("Null Binding")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_search_words, container, false)
        // Every view of the layout is required; report the first one missing
        fun <T : View> requireChild(id: Int): T = rootView.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // These views are checked for presence but not kept in the binding.
        requireChild<View>(R.id.divider_ች)
        requireChild<View>(R.id.divider_a)
        requireChild<View>(R.id.divider_b)
        val searchBooks = requireChild<Spinner>(R.id.search_books)
        requireChild<TextView>(R.id.search_books_prompt)
        val searchText = requireChild<EditText>(R.id.search_text)
        val searchTitles = requireChild<Spinner>(R.id.search_titles)
        val searchType = requireChild<Spinner>(R.id.search_type)
        requireChild<TextView>(R.id.search_type_prompt)
        requireChild<TextView>(R.id.verse_title_prompt)
        // The layout root must be a ScrollView, or the cast throws.
        _binding = rootView.run {
            SearchWordsBinding(
                this as ScrollView,
                searchBooks,
                searchText,
                searchTitles,
                searchType,
            )
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view is not held while the fragment lives on.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        (activity as MainActivity?)?.updateBottomToolbar(true)
        val inputManager = (activity as MainActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard using the search field's window token, so it closes whenever the form
        // is paused.
        inputManager.hideSoftInputFromWindow(binding.searchText.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity?)?.setDrawerState(false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.searchText.typeface = FontUtil.getTypeface()
        // Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed.
        activity?.addMenuProvider(
            SearchWordsMenuProvider(this@SearchWordsFragment),
            viewLifecycleOwner)

        // Runs in the view's lifecycle scope, so the setup is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            SearchWordsSetup.setup(this@SearchWordsFragment)
        }
    }
}
