/*
 * Fills the book selection screen's two lists. The Old Testament and New Testament title lists are
 * built once from the app's book list, which is created on first use if it's empty. Both lists are
 * then given adapters with the selected book and separate selection handlers.
 */
package app.bible.handlers

import androidx.lifecycle.whenStarted
import app.preferences.BookList
import app.preferences.BookTitles
import app.bible.NewTestamentAdapter
import app.bible.OldTestamentAdapter
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.SelectBookFragment
import androidx.recyclerview.widget.RecyclerView
import com.fenrelix.TigrinyaBible.databinding.FragmentBooksMenuBinding

// The two lists under the names this loader reads the binding by.
private val FragmentBooksMenuBinding.oldTestamentRecycler: RecyclerView get() = recyclerViewOT
private val FragmentBooksMenuBinding.newTestamentRecycler: RecyclerView get() = recyclerViewNT

suspend fun SelectBookFragment.loadSelectBooks() {
	viewLifecycleOwner.whenStarted {
		if(otBooks.isEmpty()) {
			val app = BibleApp.instance()
			if (app.books.isEmpty())
				app.books = BookList.createBooks()
			val books = app.books
			// Indexes 0 to 38 give 39 books; indexes 39 to 65 below give 27 books.
			for(index in 0..38) {
				otBooks.add(BookTitles(books[index].titleGeez, index, books[index].title))
			}
		}
		if(ntBooks.isEmpty()) {
			val app = BibleApp.instance()
			if (app.books.isEmpty())
				app.books = BookList.createBooks()
			val books = app.books
			for(index in 39..65) {
				ntBooks.add(BookTitles(books[index].titleGeez, index, books[index].title))
			}
		}
		// An id below 40 is passed to the first adapter, and any other id is passed to the second;
		// the adapter that doesn't own the id gets 0.
		binding.oldTestamentRecycler.adapter = OldTestamentAdapter(
			if (selectedBookId < 40) selectedBookId else 0,
			otBooks,
			SelectBookHandler(this@loadSelectBooks)
		)
		binding.newTestamentRecycler.adapter = NewTestamentAdapter(
			if (selectedBookId >= 40) selectedBookId else 0,
			ntBooks,
			SelectBookChangeHandler(this@loadSelectBooks)
		)
	}
}
