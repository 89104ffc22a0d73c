package app.bible.handlers

import android.text.SpannableString
import android.text.Spanned
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.preferences.BookInfo
import app.bible.BookPickerAdapter
import app.ui.handlers.loadBooksWithNotes
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.NoteBooksFragment
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.launch

// The application under the name this loader reads it by.
private val BibleApp.Companion.instance get() = BibleApp.app()

/**
 * Sets up the note-books screen: loads the books that have notes, fills the list, sets the titles
 * and enables swipe-to-delete. The body runs only once the view lifecycle reaches STARTED.
 */
class NoteBooksLoader(private val fragment: NoteBooksFragment) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.whenStarted {
            // Initializes and sets up the fragment once the view lifecycle is active.
            fragment.viewModel.resetChapterNote(0, 0) // Resets chapter note in the ViewModel.

            // Load Books and update the adapter
            val viewModel = fragment.viewModel
            // An empty result leaves the screen instead of showing an empty list, so the adapter
            // and titles are never set in that case.
            val onBooksLoaded: (List<BookInfo>) -> Unit = { books ->
                if (books.isEmpty()) {
                    try {
                        fragment.findNavController()
                            .navigateUp() // Navigates back to the previous destination if no books are found.
                    } catch (e: IllegalArgumentException) {
                        // No navigation controller is available; stay on this screen.
                    }
                } else {
                    // Initializes the recycler view with the BookPickerAdapter
                    val bookAdapter = BookPickerAdapter(
                        books,
                        NoteBooksNoteSelectedHandler(fragment)
                    )
                    fragment.binding.recyclerView.adapter =
                        bookAdapter

                    val app = BibleApp.instance
                    // Sets the title with highlighting for visual emphasis.
                    val title = SpannableString(app.getString(R.string.note_books_title))
                    title.setSpan(
                        HighlightSpan(),
                        0,
                        title.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val subtitle = app.getString(R.string.note_books_subtitle)
                    (fragment.activity as MainActivity?)?.setTitles(title, subtitle)
                    // Both counts are read from the view model when the books arrive. For example,
                    // noteCount 12 and booksWithNotes.size 3 give "Found 12 Notes in 3 Books".
                    fragment.bookName =
                        "Found ${fragment.viewModel.noteCount} Notes in ${fragment.viewModel.booksWithNotes.size} Books"
                    (fragment.activity as MainActivity?)?.setSubtitle(fragment.bookName) // Updates the subtitle to display the count of notes and books.
                }
            }
            // Loads the books that have notes in the view model's scope.
            viewModel.viewModelScope.launch {
                // The adapter is assigned only after the query returns, so the swipe helper below
                // is attached before the list has any rows.
                loadBooksWithNotes(viewModel, onBooksLoaded)
            }

            val swipeHandler = object : DeleteSwipeCallback(fragment.requireContext()) {
                override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                    // A row must be dragged 90% of its width before it counts as swiped.
                    return 0.9f
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
                    val adapter = fragment.binding.recyclerView.adapter as BookPickerAdapter
                    val position = viewHolder.adapterPosition

                    if (position >= 0) {
                        // The book is read before removal so its id is still available for the
                        // delete below.
                        val book = adapter.books[position]
                        // Removes the book from the list and deletes all of its notes.
                        adapter.books.removeAt(position)
                        // The row disappears at once, and the notes are deleted afterwards in
                        // viewModelScope. Nothing puts the row back if that deletion does not
                        // finish.
                        adapter.notifyItemRemoved(position)
                        val bookViewModel = fragment.viewModel
                        val bookId = book.id
                        // Runs after deleteAllNotesForBook returns; it currently does nothing.
                        val onNotesDeleted: () -> Unit = {}
                        bookViewModel.viewModelScope.launch {
                            bookViewModel.deleteAllNotesForBook(bookId)
                            onNotesDeleted()
                        }
                    }
                }
            }

            val itemTouchHelper = ItemTouchHelper(swipeHandler)
            itemTouchHelper.attachToRecyclerView(fragment.binding.recyclerView)
        }
    }
}
