/*
 * Drives the chapter-notes screens of the main activity under Robolectric. Each test starts the
 * reading screen at a chapter, opens notes through the toolbar's notes item, and moves through the
 * editor, the note view, the list of books with notes and one book's chapter list. Notes are
 * seeded straight into the repository's DAO with addNotes and read back with storedNotes, so each
 * assertion checks both what a screen shows and what was stored. Screens appear asynchronously, so
 * every helper first waits on the current fragment's type and content before it touches any view.
 */
package com.fenrelix.Bible

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.bible.database.BibleRepository
import app.preferences.ChapterNotes
import com.fenrelix.Bible.Fragments.NoteBooksFragment
import com.fenrelix.Bible.Fragments.NoteChaptersFragment
import com.fenrelix.Bible.Fragments.NoteEditorFragment
import com.fenrelix.Bible.Fragments.NoteViewFragment
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotesTest {
    @Before
    fun setUp() = freshPreferences()

    /**
     * Reads only books 1, 2 and 43, the ones these tests seed or open. Each note becomes
     * "book:chapter text", e.g. book 1, chapter 2, note "Garden" gives "1:2 Garden", and the
     * results are grouped in that book order.
     */
    private fun storedNotes() = runBlocking {
        listOf(1, 2, 43).flatMap { BibleRepository().getNotesForBook(it) }.map { "${it.bookId}:${it.chapterId} ${it.note}" }
    }

    private fun addNotes(vararg notes: String) = runBlocking {
        // With limit 3, a spec is split only at its first two separators, so the note text keeps
        // its own spaces: "1:2 Second thoughts" gives book 1, chapter 2 and "Second thoughts". A
        // spec with fewer than two separators fails at the destructuring. The first constructor
        // argument is 0 for every inserted note.
        for (n in notes) n.split(":", " ", limit = 3).let { (b, c, text) ->
            BibleRepository().chapterNoteDao!!.insertChapterNote(ChapterNotes(0, b.toInt(), c.toInt(), text))
        }
    }

    /**
     * Calls onOptionsItemSelected with the toolbar's own notes item, the route a tap on that item
     * takes.
     */
    private fun openNotes(activity: MainActivity) =
        activity.onOptionsItemSelected(activity.appToolbar.menu.findItem(R.id.action_notes))

    /** Picks an item of the current screen's toolbar menu, as a tap on it would. */
    private fun tap(activity: MainActivity, id: Int) {
        // The toolbar menu is rebuilt for each screen, so the item is looked up only once it
        // exists on the current one.
        idleUntil { activity.appToolbar.menu.findItem(id) != null }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, activity.appToolbar.menu.findItem(id))
    }

    private inline fun <reified F> screen(activity: MainActivity): View {
        // The current fragment may still be the previous screen or may not have its view yet, so
        // the wait needs both a fragment of type F and a created view. The reified F makes the
        // type check possible at runtime.
        idleUntil { currentFragment(activity)?.takeIf { it is F }?.view != null }
        return currentFragment(activity)!!.requireView()
    }

    private fun editor(activity: MainActivity): EditText = screen<NoteEditorFragment>(activity).findViewById(R.id.note_edit_text)

    /** The note view once it shows a note's text. */
    private fun noteView(activity: MainActivity): View {
        // An empty note_view means the note has not been loaded yet, so this waits for non-empty
        // text rather than only for the fragment type. A note view that stays empty is read with
        // screen<NoteViewFragment> instead.
        idleUntil { (currentFragment(activity) as? NoteViewFragment)?.view?.findViewById<TextView>(R.id.note_view)?.text?.isNotEmpty() == true }
        return currentFragment(activity)!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private inline fun <reified F> rows(activity: MainActivity, count: Int): List<View> {
        lateinit var list: RecyclerView
        // The list is fetched again on each check because the screen's view can be replaced while
        // waiting. Both the adapter's item count and the laid-out child count must equal count, so
        // every row can be taken with getChildAt, and all count rows must fit on screen.
        idleUntil {
            list = screen<F>(activity).findViewById(R.id.recycler_view)
            list.adapter?.itemCount == count && list.childCount == count
        }
        return (0 until count).map { list.getChildAt(it) }
    }

    private fun swipeLeft(row: View) {
        val list = row.parent as RecyclerView
        // Every event shares one down time and the row's vertical centre, so the list receives
        // them as a single horizontal gesture on that row.
        val (t, y) = SystemClock.uptimeMillis() to row.top + row.height / 2f
        fun send(action: Int, x: Int) = list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x.toFloat(), y, 0))
        send(MotionEvent.ACTION_DOWN, list.width - 10)
        // Moves from 30 px inside the right edge to past the left edge in 40 px steps. For a 400
        // px list the moves run 370, 330, … down to -390, and the up event lands at -400. The
        // tests expect this gesture to delete the row's note.
        for (x in list.width - 30 downTo -list.width step 40) send(MotionEvent.ACTION_MOVE, x)
        send(MotionEvent.ACTION_UP, -list.width)
    }

    /** The message of the dialog on screen; [yes] says yes to it. */
    private fun dialog(yes: Boolean = false): String {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message is read after the click or dismissal, from the same AlertDialog object.
        if (yes) dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() else dialog.dismiss()
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun aNoteIsWrittenSavedReopenedAndEditedInPlace() {
        // Chapter 1:2 has no note, so opening notes lands in the editor. The first save shows the
        // note view, and the edit item reopens the editor filled with the saved text.
        val activity = startMainScreen(bookId = 1, chapterId = 2)
        openNotes(activity)
        editor(activity).setText("First thoughts")
        tap(activity, R.id.editor_menu_save)
        assertEquals("First thoughts", noteView(activity).text(R.id.note_view))
        tap(activity, R.id.edit_menu_edit)
        // The editor's text is filled in after the editor appears, so the check waits for it
        // before comparing.
        idleUntil { editor(activity).text.isNotEmpty() }
        assertEquals("First thoughts", editor(activity).text.toString())
        editor(activity).setText("Second thoughts")
        tap(activity, R.id.editor_menu_save)
        idleUntil { currentFragment(activity) is NoteViewFragment }
        assertEquals("Second thoughts", noteView(activity).text(R.id.note_view))
        // A single stored note for 1:2 shows that the second save replaced the first rather than
        // adding another.
        assertEquals(listOf("1:2 Second thoughts"), storedNotes())
    }

    @Test
    fun anEmptyOrUnchangedNoteIsNotSavedAndTheEditorStaysOpen() {
        val activity = startMainScreen(bookId = 1, chapterId = 1)
        addNotes("1:1 Kept")
        openNotes(activity)
        noteView(activity)
        tap(activity, R.id.edit_menu_edit)
        idleUntil { editor(activity).text.isNotEmpty() }
        // Saving the loaded text unchanged brings up the no-change message. Saving empty text then
        // brings up the no-data message. Both dialogs are dismissed without confirming.
        tap(activity, R.id.editor_menu_save)
        assertEquals(activity.getString(R.string.note_no_change), dialog())
        editor(activity).setText("")
        tap(activity, R.id.editor_menu_save)
        assertEquals(activity.getString(R.string.note_no_data), dialog())
        // Drains the main looper so that any navigation still queued after the dialogs has run
        // before the test checks that the editor is still current.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(currentFragment(activity) is NoteEditorFragment)
        assertEquals(listOf("1:1 Kept"), storedNotes())
    }

    @Test
    fun aChapterWithoutANoteOpensTheEditorOnceThenTellsThereIsNoNote() {
        val activity = startMainScreen(bookId = 1, chapterId = 1)
        // The only seeded note belongs to book 43, so chapter 1:1 has none and the editor opens
        // first. Going back shows an empty note view, a toast and the all-notes link, because
        // notes exist elsewhere.
        addNotes("43:1 Word")
        openNotes(activity)
        editor(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        val view = screen<NoteViewFragment>(activity)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.note_has_notes), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.view_all_notes).visibility)
        assertEquals("", view.text(R.id.note_view))
    }

    @Test
    fun allNotesLeadToABooksChaptersAndOneChaptersNoteWithoutTheBooksLink() {
        val activity = startMainScreen(bookId = 43, chapterId = 1)
        addNotes("1:1 Light", "1:2 Garden", "43:1 Word")
        openNotes(activity)
        // Chapter 43:1 has a note, so the view shows it together with the link to all notes.
        val link = noteView(activity).findViewById<View>(R.id.view_all_notes)
        assertEquals(View.VISIBLE, link.visibility)
        link.performClick()
        // Only books that have notes are listed, here books 1 and 43 by their English titles.
        val books = rows<NoteBooksFragment>(activity, 2)
        assertEquals(listOf("Genesis", "John"), books.map { it.text(R.id.engTitle) })
        books[0].performClick()
        val chapters = rows<NoteChaptersFragment>(activity, 2)
        // Each chapter row shows its note text, here for 1:1 and then 1:2.
        assertEquals(listOf("Light", "Garden"), chapters.map { it.text(R.id.text) })
        chapters[1].performClick()
        assertEquals("Garden", noteView(activity).text(R.id.note_view))
        // When the note view is reached from the chapter list, it hides the link back to all
        // notes.
        assertEquals(View.GONE, noteView(activity).findViewById<View>(R.id.view_all_notes).visibility)
    }

    @Test
    fun notesAreDeletedOneByOneByBookAndAllAtOnce() {
        val activity = startMainScreen(bookId = 43, chapterId = 1)
        addNotes("1:1 Light", "1:2 Garden", "2:1 Egypt", "43:1 Word")
        openNotes(activity)
        noteView(activity).findViewById<View>(R.id.view_all_notes).performClick()
        // Three books have notes (1, 2 and 43), and the first row opens book 1 with its two
        // chapters.
        rows<NoteBooksFragment>(activity, 3)[0].performClick()
        // Swiping the 1:1 row away must leave one row on screen and three notes in the store.
        swipeLeft(rows<NoteChaptersFragment>(activity, 2)[0])
        rows<NoteChaptersFragment>(activity, 1)
        idleUntil { storedNotes().size == 3 }
        assertEquals(listOf("1:2 Garden", "2:1 Egypt", "43:1 Word"), storedNotes())
        // Clear on the chapters screen empties book 1 only and returns to the books list, now with
        // two rows. Clear on the books screen then removes every note.
        tap(activity, R.id.menu_clear_list)
        assertEquals(activity.getString(R.string.clear_notes_book_desc), dialog(yes = true))
        rows<NoteBooksFragment>(activity, 2)
        assertEquals(listOf("2:1 Egypt", "43:1 Word"), storedNotes())
        tap(activity, R.id.menu_clear_list)
        assertEquals(activity.getString(R.string.clear_notes_desc), dialog(yes = true))
        idleUntil { currentFragment(activity) !is NoteBooksFragment }
        assertEquals(emptyList<String>(), storedNotes())
        // The chapter's note is gone, so the note view opens the editor as it does for a new note.
        idleUntil { currentFragment(activity) is NoteEditorFragment }
    }
}
