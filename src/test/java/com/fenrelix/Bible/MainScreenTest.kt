/*
 * Starts MainActivity at a stored place and checks what the reading screen shows and where user
 * actions lead: chapter changes by button and by swipe, picking a book, chapter and verse,
 * switching versions, continuous scrolling, verse selection with back, and a restart. Tests act
 * through views, menu items and raw touch events, then wait with idleUntil for the expected text.
 * The settings and the static BibleApp.bibleVersion are read back to check the place. One helper
 * counts the window's global layout listeners by reflection, so a test can check that chapter
 * loads do not add to them.
 */
package com.fenrelix.Bible

import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.test.platform.app.InstrumentationRegistry
import androidx.recyclerview.widget.RecyclerView
import app.preferences.AppPreferences
import app.preferences.VerseStub
import com.fenrelix.Bible.Fragments.MainFragment
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    @Before
    fun setUp() = freshPreferences()

    @Test
    fun openingTheAppShowsTheStoredChapterInTheStoredVersion() {
        // Book 43, chapter 1, in version 5 must show its own text and none of Genesis 1.
        val activity = startMainScreen(bookId = 43, chapterId = 1, version = 5)
        val rows = readingRows(activity)
        assertTrue(rows.toString(), rows.any { it.contains("All things were made through him") })
        assertTrue(rows.none { it.contains("God created") })
    }

    private fun shows(activity: MainActivity, text: String) = readingRows(activity).any { it.contains(text) }

    /** Clicks the row at position of the recycler view of the screen in front, once it is laid out. */
    private fun clickRow(list: () -> RecyclerView?, position: Int) {
        // Waits for the row's view holder, since the list may not be laid out yet; the lambda
        // fetches the list afresh on each try.
        idleUntil { list()?.findViewHolderForAdapterPosition(position) != null }
        list()!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** How many global layout listeners the reading screen's window holds. */
    private fun layoutListeners(activity: MainActivity): Int {
        // Reads ViewTreeObserver's private listener field by reflection and calls size() on it, so
        // the count depends on that field name in the sandbox's framework.
        val listeners = ViewTreeObserver::class.java.getDeclaredField("mOnGlobalLayoutListeners").apply { isAccessible = true }
            .get(mainFragment(activity)!!.recyclerView.viewTreeObserver)!!
        return listeners.javaClass.getDeclaredMethod("size").apply { isAccessible = true }.invoke(listeners) as Int
    }

    @Test
    fun nextAndPreviousChapterFromTheButtonsAndTheSwipe() {
        val activity = startMainScreen(bookId = 1, chapterId = 1)
        // Counted before any chapter load, for comparison after the two chapter changes.
        val listeners = layoutListeners(activity)
        activity.findViewById<View>(R.id.fab_next_chapter).performClick()
        idleUntil { shows(activity, "Thus the heavens and the earth were finished") }
        activity.findViewById<View>(R.id.fab_previous_chapter).performClick()
        idleUntil { shows(activity, "In the beginning God created") }
        // each load keeps the one listener that updates the titles
        assertEquals(listeners, layoutListeners(activity))

        // A drag to the left, level and long enough, is the swipe to the next chapter.
        val list = mainFragment(activity)!!.recyclerView
        // Touches at mid height, 10 ms apart: down at 400, a short move to 380, then on to 200, a
        // 200-pixel drag to the left.
        val y = list.height / 2f
        var time = 0L
        fun touch(action: Int, x: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0).also { time += 10 })
        touch(MotionEvent.ACTION_DOWN, 400f)
        for (x in listOf(380f, 200f)) touch(MotionEvent.ACTION_MOVE, x)
        touch(MotionEvent.ACTION_UP, 200f)
        idleUntil { shows(activity, "Thus the heavens and the earth were finished") }
    }

    @Test
    fun pickingABookAChapterAndAVerseShowsThatChapterAtThatVerse() {
        val activity = startMainScreen(bookId = 1, chapterId = 1)
        activity.findViewById<View>(R.id.open_book_view).performClick()
        // Each click waits for its list; the verse list has the same id, recycler_view, as the
        // chapter list, so the wait on SelectVerseFragment keeps the verse click off the chapter
        // list.
        clickRow({ activity.findViewById(R.id.recycler_view_NT) }, 3)            // John
        clickRow({ activity.findViewById(R.id.recycler_view) }, 1)               // chapter 1
        idleUntil { currentFragment(activity)?.javaClass?.simpleName == "SelectVerseFragment" }
        clickRow({ activity.findViewById(R.id.recycler_view) }, 2)               // verse 3
        idleUntil { mainFragment(activity)?.view != null && shows(activity, "In the beginning was the Word") }
        // The settings end at book 43, chapter 1, verse 3.
        assertEquals(listOf(43, 1, 3), activity.viewModel.settings.let { listOf(it.bookId, it.chapterId, it.verseNum) })
    }

    @Test
    fun changingTheVersionFromTheMenuAndThePopupKeepsThePlace() {
        val activity = startMainScreen(bookId = 1, chapterId = 1, version = 4)
        // The menu item moves from version 4 to 5, while book 1 and chapter 1 stay.
        activity.onOptionsItemSelected(activity.appToolbar.menu.findItem(R.id.bible_SEV))
        idleUntil { shows(activity, "God created the heavens and the earth") }
        assertEquals(listOf(5, 1, 1), activity.viewModel.settings.let { listOf(it.bibleVersion, it.bookId, it.chapterId) })

        activity.onOptionsItemSelected(activity.appToolbar.menu.findItem(R.id.menu_bibles))
        // The popup is the last one the app opened; in it the entry of the version in use is
        // disabled.
        val popup = org.robolectric.Shadows.shadowOf(BibleApp.app()).latestPopupWindow!!.contentView
        assertFalse(popup.findViewById<View>(R.id.bible_SEV).isEnabled)
        popup.findViewById<View>(R.id.bible_KJV).performClick()
        idleUntil { shows(activity, "God created the heaven and the earth") }
        assertEquals(4, BibleApp.bibleVersion)
    }

    @Test
    fun aPlaceWithoutABookKeepsTheStoredBook() {
        val activity = startMainScreen(bookId = 43, chapterId = 1)
        // A stub with book 0 leaves book 43 in place, both in the settings and in currentBook.
        activity.viewModel.userSettingsChanged(VerseStub(0, 0, 1), 1, false)
        assertEquals(43, activity.viewModel.settings.bookId)
        assertEquals(43, activity.viewModel.currentBook.id)
    }

    @Test
    fun continuousScrollingReadsOnIntoTheNextChapters() {
        // Continuous scrolling is stored before the activity starts, so the first load already
        // reads on.
        runBlocking { installedRepository(); AppPreferences.INSTANCE!!.updateInfiniteScrollMode(true) }
        val activity = startMainScreen(bookId = 1, chapterId = 1)
        // Chapters 1 and 2 both appear after the first load.
        assertTrue(readingRows(activity).toString(), shows(activity, "In the beginning God created") && shows(activity, "Thus the heavens and the earth were finished"))
    }

    @Test
    fun tappingVersesOpensTheActionModeAndBackClosesWhatIsOpen() {
        val activity = startMainScreen(bookId = 1, chapterId = 1)
        val fragment = mainFragment(activity)!!
        // Only rows with contentId 2 count as verses, and the first two of them are tapped.
        val verses = fragment.adapter.verses.indices.filter { fragment.adapter.verses[it].contentId == 2 }
        clickRow({ fragment.recyclerView }, verses[0])
        clickRow({ fragment.recyclerView }, verses[1])
        // Two taps open the action mode with two selected rows; its close button ends the mode and
        // clears the selection.
        idleUntil { fragment.actionMode != null && fragment.adapter.selected.size() == 2 }
        activity.findViewById<View>(androidx.appcompat.R.id.action_mode_close_button).performClick()
        idleUntil { fragment.actionMode == null }
        assertEquals(0, fragment.adapter.selected.size())

        // On the reading screen, with nothing to go back to, back ends the app.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // its controller found no playback service to connect to: the pause that follows still ends well
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
    }

    @Test
    fun theReadingPositionAndHistoryFollowTheReaderAcrossARestart() {
        val first = startMainScreen(bookId = 1, chapterId = 1)
        first.findViewById<View>(R.id.fab_next_chapter).performClick()
        idleUntil { shows(first, "Thus the heavens and the earth were finished") }
        // Waits for the History write as well, so that the restart finds the stored row.
        idleUntil { runBlocking { first.viewModel.bibleRepository.getAllHistory() }.isNotEmpty() }
        // The stored content preferences already hold chapter 2 before any restart.
        assertEquals(2, runBlocking { AppPreferences.INSTANCE!!.contentPreferencesFlow.first().chapterId })

        // A second MainActivity in the same sandbox must open at the stored place: first a
        // laid-out list with rows, then chapter 2's text.
        val again = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { mainFragment(again)?.view != null && (mainFragment(again)?.recyclerView?.adapter?.itemCount ?: 0) > 0 }
        idleUntil { shows(again, "Thus the heavens and the earth were finished") }
    }
}
