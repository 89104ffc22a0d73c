/*
 * Fills the note editor for the current chapter each time the view reaches STARTED. The view model
 * loads the chapter note through a callback. That callback puts an existing note's text into the
 * field, sets a highlighted title and subtitle from the book info and chapter id, then makes the
 * field multi-line, opens the soft keyboard and puts the cursor at the end.
 */
package app.bible.handlers

import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.preferences.ChapterNotes
import app.ui.handlers.loadChapterNote
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.NoteEditorFragment
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.MainActivity
import com.fenrelix.Bible.MainViewModel

// The fragment's binding and view model, under the names this job reads them by.
private val NoteEditorFragment.binding get() = getBinding
private val NoteEditorFragment.viewModel get() = getViewModel
/**
 * Passes the view model itself as the first argument of loadChapterNote.
 */
private suspend fun MainViewModel.loadBookChapterNoteContents(callback: (ChapterNotes) -> Unit) =
    loadChapterNote(this, callback)

internal suspend fun NoteEditorFragment.loadNoteEditor() {
    // Runs again on each return to STARTED, so the text is reloaded and the cursor moves to the
    // end every time.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // load chapter note
        viewModel.loadBookChapterNoteContents { chapterNote ->

            // set the current chapter note text
            if (chapterNote.noteId > 0) {
                // Only a note with a positive noteId replaces the field's text; otherwise the
                // field keeps whatever it holds.
                binding.noteEditText.setText(chapterNote.note)
            }

            // update titles
            val mainActivity = activity as MainActivity?
            val searchParams = viewModel.chapterNote

            val bookInfo = BibleApp.instance().getBookInfo(searchParams.lastBookId)
            // The short title and the chapter id are joined by a fixed escaped separator.
            val chapterTitle = bookInfo.titleGeezShort + "\u1364 \u121d\u12d5 " + searchParams.chapterId

            // add title highlighting
            val span = SpannableString(chapterTitle)
            span.setSpan(HighlightSpan(), 0, span.length, SPAN_EXCLUSIVE_EXCLUSIVE)

            // The subtitle uses the plain title, while the highlighted main title uses the short
            // form.
            val subtitle = "Note Editor: " + bookInfo.title + " " + searchParams.chapterId
            mainActivity?.setTitles(span, subtitle)

            // make editable
            binding.noteEditText.setSingleLine(false)

            val imm: InputMethodManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.noteEditText, 0)

            // This runs after setText, so the length is the loaded text's length and the cursor
            // lands after the last character.
            binding.noteEditText.setSelection(binding.noteEditText.text.length)
        }
    }
}
