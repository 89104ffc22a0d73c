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
 * Fills the verse-number list. bookId is passed as the book number and chapterId as the
 * chapter number.
 */
class VerseNumbersLoader(private val fragment: SelectVerseFragment) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.whenStarted {
            val viewModel = fragment.viewModel

            // Load verse numbers and update the adapter
            val bookNumber = fragment.bookId
            val chapterNumber = fragment.chapterId
            val onVerseNumbersLoaded: (List<String>) -> Unit = { verseNumbers ->
                fragment.binding.recyclerView.adapter =
                    VerseNumbersAdapter(
                        fragment.bookId,
                        fragment.chapterId,
                        verseNumbers,
                        SelectVerseResultHandler(fragment)
                    )
            }
            viewModel.viewModelScope.launch {
                onVerseNumbersLoaded(viewModel.getVerseNumbers(bookNumber, chapterNumber))
            }
            val book = BibleApp.instance.getBook(fragment.bookId)
            // A bibleVersion below 4 shows titleGeez, otherwise title, followed by chapterId; for
            // example, chapter 3 gives "<title> 3". The heading is set at once, without waiting
            // for the verse query.
            val subtitle = if (BibleApp.bibleVersion < 4) {
                "${book.titleGeez} ${fragment.chapterId}"
            } else {
                "${book.title} ${fragment.chapterId}"
            }
            fragment.binding.titleView.text = subtitle
        }
    }
}
