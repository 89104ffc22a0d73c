/*
 * Fills the bookmark screen once the fragment's view has started. A coroutine in the view model
 * fetches the bookmarked books and passes them to a callback. The callback either installs a
 * BookListAdapter and sets the activity's titles and a count message, or optionally shows an alert
 * and navigates back. A swipe helper then lets each row be dragged away, which removes the book
 * from the adapter's list and deletes that book's bookmarks through the view model.
 */
@file:JvmName("BookmarkBooksLoader")

package app.bible.handlers

import android.text.SpannableString
import android.text.Spanned
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenrelix.TigrinyaBible.databinding.FragmentBookmarkBinding
import app.preferences.BookTitlePair
import app.ui.handlers.bookmarkedBooksCoroutine
import app.bible.BookListAdapter
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.BookmarkBooksFragment
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.launch

// The list under the name this loader reads the binding by.
private val FragmentBookmarkBinding.bookmarksRecycler: RecyclerView get() = recyclerView

// Loads into the fragment's view model.
private suspend fun BookmarkBooksFragment.bookmarkedBooksCoroutine(callback: (List<BookTitlePair>) -> Unit) =
	viewModel.bookmarkedBooksCoroutine(callback)

suspend fun BookmarkBooksFragment.loadBookmarkBooks() {
	// The block runs only while the view lifecycle is at least STARTED, and suspends otherwise.
	viewLifecycleOwner.whenStarted {
		val callback: (List<BookTitlePair>) -> Unit = {
			if(viewModel.bookmarkedVerseCount != 0 && it.isNotEmpty() ) {
				// Both a non-zero verse count and a non-empty list are needed; either one missing
				// sends control to the else branch.
				binding.recyclerView.adapter = BookListAdapter(
					it,
					BookmarkChapterSelectedHandler(this@loadBookmarkBooks)
				)
				val headerText = BibleApp.instance().getString(R.string.bookmarks_books_title)
				val headerSpan = SpannableString(headerText)
				val highlight = HighlightSpan()
				// The span runs from 0 to the full length, so the whole header is highlighted.
				headerSpan.setSpan(highlight, 0, headerSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				val booksTitle = BibleApp.instance().getString(R.string.bookmarks_books_subtitle)
				// A bibleVersion below 4 shows the plain subtitle, exactly 4 appends KJV, and
				// anything above appends SEV.
				val version = if(BibleApp.bibleVersion < 4 ) booksTitle else String.format("%s (%s)", booksTitle, if(BibleApp.bibleVersion ==  4 ) "KJV" else  "SEV")
				(activity as MainActivity?)?.setTitles(headerSpan, version)

				// The count is read back from the adapter just installed, so it equals the list
				// size.
				val count = binding.bookmarksRecycler.adapter?.itemCount
				val verseCount = viewModel.bookmarkedVerseCount
				(activity as MainActivity?)?.showMessage("Found $verseCount Verses in $count Books")
			} else {
				// The flag gates only the dialog; navigating back happens either way.
				if (showEmptyAlert) {
					val builder = AlertDialog.Builder(
						requireContext(),
						R.style.AlertDialogTheme
					)
					builder.setMessage("There are no bookmarks")
						.setCancelable(false)
						.setTitle("Current Bible")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("Ok", null)
					// The dialog is not cancelable, and the positive button has no listener, so
					// pressing it only dismisses the dialog.
					builder.create().show()
				}
				try {
					// If navigateUp throws IllegalArgumentException, resetSearch is skipped and
					// the screen stays.
					findNavController().navigateUp()
					viewModel.resetSearch()
				} catch (exception: IllegalArgumentException) {
					//ignore
				}
			}
		}
		// The load runs in the view model's scope rather than the view's, and its callback then
		// touches the binding.
		viewModel.viewModelScope.launch { bookmarkedBooksCoroutine(callback) }
		val swipeCallback = object : DeleteSwipeCallback(requireContext()) {
			override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) : Float {
				// A row must be dragged 90% of its width before it counts as swiped.
				return 0.9f
			}
			override fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
				val adapter = binding.recyclerView.adapter as BookListAdapter
				val position = viewHolder.adapterPosition
				// NO_POSITION (-1) is excluded.
				if(position >= 0) {
					val bookmark = adapter.books[position]
					// The row is removed and notified first, then its bookmarks are deleted by
					// book id; the empty lambda ignores completion.
					adapter.books.removeAt(position)
					adapter.notifyItemRemoved(position)
					viewModel.deleteBookmarksForBook(bookmark.id) { }
				}
			}
		}
		val swipeHelper = ItemTouchHelper(swipeCallback)
		swipeHelper.attachToRecyclerView(binding.bookmarksRecycler)
	}
}
