/*
 * Once the fragment's view is started, this loads the bookmarked verses for `bookmarkBookId` and
 * fills the list, the activity titles, the header and a count message. The loading runs in a
 * coroutine on the view model scope. A swipe-to-delete helper is attached in the same started
 * block. It reads whichever `VerseListAdapter` the load callback installed, removes the row on
 * screen, and then launches the bookmark delete on the view model scope.
 */
package app.bible.handlers

import android.text.SpannableString
import android.text.Spanned
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.ItemTouchHelper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrelix.TigrinyaBible.databinding.FragmentBookmarkBinding
import app.bible.VerseListAdapter
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.BookmarkedVersesCoroutine
import com.fenrelix.Bible.DeleteBookmarkedItemAction
import com.fenrelix.Bible.Fragments.BookmarkChaptersFragment
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.launch

// The header under the name this job reads the binding by.
private val FragmentBookmarkBinding.titleView: TextView get() = title

class BookmarkChaptersInitCoroutine(
    private val fragment: BookmarkChaptersFragment
) {

    /**
     * Waits until the view lifecycle is at least started. It then launches the load, whose
     * callback receives the verse list, and attaches the swipe helper without waiting for that
     * load.
     */
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.whenStarted {
            fragment.viewModel.viewModelScope.launch {
                BookmarkedVersesCoroutine(fragment.viewModel) { verses ->
                    val verseCount = verses.size
                    // Update the UI
                    fragment.binding.recyclerView.adapter = VerseListAdapter(
                        fragment.viewModel.bookmarkBookId,
                        fragment.viewModel.settings.fontSize,
                        verses.toMutableList(),
                        BookmarkVerseSelectedHandler(fragment)
                    )

                    // Set Header title and Message
                    val bibleApp = BibleApp.instance()
                    // The highlight span covers the whole title string, from 0 to its length.
                    val titleStr = bibleApp.getString(R.string.bookmarks_verses_title)
                    val titleSpan = SpannableString(titleStr)
                    titleSpan.setSpan(
                        HighlightSpan(),
                        0,
                        titleSpan.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // A `bibleVersion` below 4 keeps the plain subtitle. A value of 4 appends
                    // "(KJV)", and any higher value appends "(SEV)". For example, version 5 gives
                    // "<subtitle> (SEV)".
                    val currentBibleBook = BibleApp.bibleVersion
                    var subTitle = bibleApp.getString(R.string.bookmarks_verses_subtitle)
                    val isEngBook = (currentBibleBook < 4)
                    if (!isEngBook) subTitle = String.format(
                        "%s (%s)", subTitle, if (currentBibleBook == 4
                        ) "KJV" else "SEV"
                    )
                    // This is a nullable cast, so a fragment with no activity yields null and the
                    // titles and message are skipped.
                    val activity = fragment.activity as MainActivity?
                    activity?.setTitles(titleSpan, subTitle)

                    // bookmarkBookId is used as the book id here, the same value handed to the
                    // adapter.
                    val book = bibleApp.getBook(fragment.viewModel.bookmarkBookId)
                    // The same version test picks `title` or `titleGeez` for the header.
                    if (isEngBook) fragment.binding.titleView.text =
                        book.title
                    else fragment.binding.titleView.text = book.titleGeez

                    // For example, 1 verse gives "Found 1 bookmark for book", 3 gives "Found 3
                    // bookmarks for book", and 0 gives the "Sorry" text.
                    val message: String = if (verseCount == 0) {
                        "Sorry, no bookmarks were found for book"
                    } else {
                        "Found $verseCount " + (if (verseCount == 1) "bookmark" else "bookmarks") + " for book"
                    }
                    activity?.showMessage(message)
                }.invoke()
            }

            val swipeCallback: DeleteSwipeCallback =
                object : DeleteSwipeCallback(fragment.requireContext()) {
                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
                        val adapter = fragment.binding.recyclerView.adapter as VerseListAdapter
                        // This is the row's position in this adapter at swipe time.
                        val position = viewHolder.bindingAdapterPosition
                        // NO_POSITION (-1) is skipped.
                        if (position >= 0) {
                            val verse = adapter.verses[position]

                            // The verse is removed from the backing list before
                            // `notifyItemRemoved`, so the adapter's count already matches when the
                            // list animates.
                            adapter.verses.removeAt(position)
                            adapter.notifyItemRemoved(position)
                            // The database delete runs after the row is gone from the screen,
                            // using the verse read before removal.
                            fragment.viewModel.viewModelScope.launch {
                                DeleteBookmarkedItemAction(fragment.viewModel, verse).invoke()
                            }
                        }
                    }

                    // With 0.9, a row must be dragged across 90% of its width before it counts as
                    // swiped.
                    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                        return 0.9f
                    }
                }
            ItemTouchHelper(swipeCallback).attachToRecyclerView(fragment.binding.recyclerView)
        }
    }
}
