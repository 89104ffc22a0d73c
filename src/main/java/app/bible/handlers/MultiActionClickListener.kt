package app.bible.handlers

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.fenrelix.Bible.Fragments.MainFragment
import com.fenrelix.Bible.Fragments.NoteViewFragment
import com.fenrelix.TigrinyaBible.R
import androidx.navigation.fragment.findNavController

// for sharing single view click handlers on different screens
class MultiActionClickListener(private val actionType: Int,
   private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // actionType decides what target is cast to: 0 and 1 expect a MainFragment, 2 a
        // NoteViewFragment, any other value a Snackbar; a mismatched target throws
        // ClassCastException.
        when (actionType) {
            0 -> { // main.onClick
                (target as MainFragment).run {
                    // get verse number
                    val verseNumber = view.tag as Int

                    // The bookmarks popup is closed before the tapped verse's selection is
                    // toggled.
                    dismissBookmarksPopup()
                    toggleVerseSelection(verseNumber)
                }
            }

            1 -> { // main.goToSelectBookFragment
                (target as MainFragment).run {
                    // close the action mode if it is active
                    if (!finishActionMode()) {
                        // navigate to the Select book & chapter screen
                        try {
                            // The current book id goes to the destination as the argument bookId.
                            val bookId: Int = viewModel.getCurrentBook().id

                            // An IllegalArgumentException from navigate is ignored, leaving the
                            // user on the current screen.
                            findNavController().navigate(R.id.show_select_book_fragment,
                                Bundle().apply { putInt("bookId", bookId) })
                        } catch (e: IllegalArgumentException) {
                            // continue
                        }
                    }
                }
            }

            2 -> { // noteView.viewAllNotes
                (target as NoteViewFragment).run {
                    // open the list of books that have notes
                    try {
                        findNavController().navigate(R.id.show_note_books_fragment)
                    } catch (e: IllegalArgumentException) {
                        // continue
                    }
                }
            }

            else -> {
                // dismiss the snackbar on click
                (target as Snackbar).dismiss()
            }
        }
    }
}
