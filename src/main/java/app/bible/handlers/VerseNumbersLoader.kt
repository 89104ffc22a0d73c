package app.bible.handlers

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.launch
import app.bible.VerseNumbersAdapter
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.SelectVerseFragment
import android.widget.TextView
import com.fenrelix.TigrinyaBible.databinding.FragmentSelectVerseBinding

// The application under the name this loader reads it by.
private val BibleApp.Companion.instance get() = BibleApp.app()
// The header under the name this loader reads the binding by.
private val FragmentSelectVerseBinding.titleView: TextView get() = fragmentHeader

/**
 * Fills the verse-number list. startChapter is passed as the book number and endChapter as the
 * chapter number.
 */
class VerseNumbersLoader(private val fragment: SelectVerseFragment) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.whenStarted {
            val viewModel = fragment.viewModel

            // Load verse numbers and update the adapter
            val bookNumber = fragment.startChapter
            val chapterNumber = fragment.endChapter
            val onVerseNumbersLoaded: (List<String>) -> Unit = { verseNumbers ->
                fragment.binding.recyclerView.adapter =
                    VerseNumbersAdapter(
                        fragment.startChapter,
                        fragment.endChapter,
                        verseNumbers,
                        SelectVerseResultHandler(fragment)
                    )
            }
            viewModel.viewModelScope.launch {
                onVerseNumbersLoaded(viewModel.getVerseNumbers(bookNumber, chapterNumber))
            }
            val book = BibleApp.instance.getBook(fragment.startChapter)
            // A bibleVersion below 4 shows titleGeez, otherwise title, followed by endChapter; for
            // example, chapter 3 gives "<title> 3". The heading is set at once, without waiting
            // for the verse query.
            val subtitle = if (BibleApp.bibleVersion < 4) {
                "${book.titleGeez} ${fragment.endChapter}"
            } else {
                "${book.title} ${fragment.endChapter}"
            }
            fragment.binding.titleView.text = subtitle
        }
    }
}
