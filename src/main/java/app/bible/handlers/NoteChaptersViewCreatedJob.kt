/*
 * Loads the chapter notes of one book into the notes screen's list each time the view reaches
 * STARTED. On every start it calls the view model's reset, then loads the list through a callback.
 * An empty list pops the screen off the back stack; otherwise the callback builds the adapter,
 * shows a count message and sets the book and screen titles. It also attaches a swipe-to-delete
 * helper, which is detached when the lifecycle drops below STARTED.
 */
@file:JvmName("NoteChaptersViewCreatedJob")

package app.bible.handlers

import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrelix.TigrinyaBible.databinding.FragmentNotesBinding
import kotlinx.coroutines.awaitCancellation
import app.bible.NoteListAdapter
import app.ui.handlers.loadNotesList
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Fragments.NoteChaptersFragment
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R

// The header under the name this job reads the binding by.
private val FragmentNotesBinding.titleView: TextView get() = header

/**
 * Suspends until the view lifecycle is destroyed, because repeatOnLifecycle only returns then.
 */
internal suspend fun NoteChaptersFragment.loadChapterNotes() {
    // The block restarts on each return to STARTED and is cancelled when the view falls below it,
    // so everything inside runs again on every start.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Called on each start before the list load, with the navigation argument's book id and 0.
        viewModel.resetChapterNote(args.bookId, 0)

        // load chapter notes list
        viewModel.loadNotesList { chapterNotes ->
            if (chapterNotes.isEmpty()) {
                // With no notes left there is nothing to show, so the screen closes itself; a
                // navigation IllegalArgumentException is swallowed.
                try {
                    findNavController().popBackStack()
                } catch (e: IllegalArgumentException) {
                    // continue
                }

            } else {
                // The show-note action holds this fragment so that item taps can act on it.
                val adapter = NoteListAdapter(
                    viewModel.chapterNote.lastBookId,
                    viewModel.settings.zoomLevel,
                    chapterNotes,
                    NoteChaptersShowNoteAction(this@loadChapterNotes)
                )

                // A new adapter replaces any earlier one on each load, so the swipe handler below
                // always reads the current adapter.
                binding.recyclerView.adapter = adapter

                // update book info
                if (chapterNotes.isEmpty()) {
                    adapter.book = BibleApp.app().getBookInfo(viewModel.settings.bookId)
                }

                // show the number of found notes
                val message = if (chapterNotes.size == 0) {
                    "Sorry, no chapter notes were found for book"
                } else {
                    "Found " + chapterNotes.size + " chapter " + (
                            if (chapterNotes.size == 1) "note" else "notes") + " for book"
                }
                (activity as MainActivity?)?.showMessage(message)

                // update book title
                val bookInfo = BibleApp.instance().getBookInfo(viewModel.chapterNote.lastBookId)
                if (BibleApp.bibleVersion < 4) {
                    // A bibleVersion below 4 gets titleGeez in the header; any other value gets
                    // title.
                    binding.titleView.text = bookInfo.titleGeez

                } else {
                    binding.titleView.text = bookInfo.title
                }

                // Strings are read through the application instance, not the fragment's context.
                val context: Context = BibleApp.instance()
                val title = context.getString(R.string.note_chapters_title)
                val span = SpannableString(title)
                // The highlight covers the whole title, from 0 to its length; EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either edge outside the span.
                span.setSpan(HighlightSpan(), 0, span.length, SPAN_EXCLUSIVE_EXCLUSIVE)

                (activity as MainActivity?)?.setTitles(span,
                    context.getString(R.string.note_chapters_subtitle))
            }
        }

        // setup swipe to delete
        val swipeHandler = object : DeleteSwipeCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
                val adapter = binding.recyclerView.adapter as NoteListAdapter
                // bindingAdapterPosition is -1 (NO_POSITION) when the holder is no longer bound,
                // and the check skips that case.
                val position = viewHolder.bindingAdapterPosition
                if (position >= 0) {
                    // The note is read before removeAt so that its noteId is still at hand for the
                    // delete.
                    val chapterNote = adapter.notes[position]

                    // remove the item from the adapter list
                    adapter.notes.removeAt(position)
                    // The row leaves the list at once; the stored note is deleted afterwards
                    // through the view model, with an empty callback.
                    adapter.notifyItemRemoved(position)

                    // delete chapter note
                    viewModel.deleteBookChapterNote(chapterNote.noteId) { }
                }
            }

            // override swipe threshold
            override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                // A swipe must cover 90% of the item's width to count, instead of
                // ItemTouchHelper's default of half.
                return 0.9f
            }
        }

        val touchHelper = ItemTouchHelper(swipeHandler)
        touchHelper.attachToRecyclerView(binding.recyclerView)
        // The helper stays until the view drops below STARTED; a return to the screen attaches a
        // new one in its place.
        try { awaitCancellation() } finally { touchHelper.attachToRecyclerView(null) }
    }
}
