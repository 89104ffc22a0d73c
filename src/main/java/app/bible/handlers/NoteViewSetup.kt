/*
 * Once the fragment's view lifecycle is started, resets the view model's chapter note to the book
 * and chapter in the fragment arguments and then loads that note, handling the result in a
 * callback. A note id of 0 has two outcomes, chosen by the fragment's showAll flag: report in a
 * toast whether any notes exist, or set the flag and open the note editor. Any other id puts the
 * note text into binding.noteView and sets the activity's two titles.
 */
package app.bible.handlers

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.preferences.ChapterNotes
import app.ui.handlers.loadChapterNote
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.Helpers.ToastHelper
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.NoteViewFragment
import com.fenrelix.Bible.MainActivity
import com.fenrelix.Bible.MainViewModel
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.launch

// The form this setup calls the note loader in.
private suspend fun MainViewModel.loadChapterNote(callback: (ChapterNotes) -> Unit) = loadChapterNote(this, callback)

object NoteViewSetup {
    suspend fun setup(fragment: NoteViewFragment) {
        fragment.viewLifecycleOwner.whenStarted {

            val viewModel = fragment.viewModel
            val args = fragment.argumentsDelegate.value
            // Runs before the launch below, so the reset is done before loading starts.
            viewModel.resetChapterNote(args.bookId, args.chapterId)
            // The load runs in viewModelScope, so it is bound to the view model's lifetime rather
            // than to the started state awaited above.
            viewModel.viewModelScope.launch {
                viewModel.loadChapterNote { note ->
                    if (note.noteId == 0) {
                        // Id 0: report the note status, or open the editor the first time
                        if (fragment.showAll) {
                            (fragment.activity as MainActivity?)?.let {
                                val context = BibleApp.instance()
                                // Any positive noteCount shows binding.viewAllNotes and zero hides it.
                                val msg = if (fragment.viewModel.noteCount > 0) {
                                    fragment.binding.viewAllNotes.visibility = View.VISIBLE
                                    context.getString(R.string.note_has_notes)
                                }
                                else {
                                    fragment.binding.viewAllNotes.visibility = View.GONE
                                    context.getString(R.string.note_no_data)
                                }
                                ToastHelper.show(it, msg)
                            }
                            fragment.updateHeaderText()
                        } else {
                            // Setting showAll before navigating means the next id-0 result shows
                            // the toast instead of opening the editor again.
                            fragment.showAll = true
                            // NavController.navigate throws IllegalArgumentException when the
                            // destination can't be reached from the current one. Here that is
                            // swallowed, so the editor simply does not open while showAll stays
                            // true.
                            try {
                                fragment.findNavController()
                                    .navigate(ActionOnlyNavDirections(R.id.show_note_editor_fragment))
                            } catch (e: IllegalArgumentException) {}
                        }
                        // Leaves only the callback lambda, skipping the note text and title setup
                        // below.
                        return@loadChapterNote
                    }
                    fragment.binding.noteView.text = note.text
                    // Exactly one pending item hides binding.viewAllNotes; other counts leave its visibility
                    // as it was.
                    if (fragment.viewModel.noteCount == 1)
                        fragment.binding.viewAllNotes.visibility = View.GONE
                    fragment.updateHeaderText()
                    // Set up title bar
                    val app = BibleApp.instance()
                    val searchParams = fragment.viewModel.chapterNote
                    // The book info supplies info.title, which fills the second title line below.
                    val info = app.getBookInfo(searchParams.bookId)
                    val titleStart =
                        fragment.getString(R.string.note_title_geez)
                    val noteTitle: Spannable =
                        SpannableString(titleStart)
                    // The highlight covers the whole fixed title, from 0 to its length.
                    // Exclusive-exclusive bounds keep text inserted at either edge unhighlighted.
                    noteTitle.setSpan(
                        HighlightSpan(),
                        0,
                        noteTitle.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Fills note_title_eng with the book title and the chapter id, for example
                    // chapter 3 of the looked-up book.
                    val titleEnd = app.getString(
                        R.string.note_title_eng,
                        info.title,
                        searchParams.chapterId
                    )
                    (fragment.activity as MainActivity?)?.setTitles(noteTitle, titleEnd)
                }
            }
        }
    }
}
