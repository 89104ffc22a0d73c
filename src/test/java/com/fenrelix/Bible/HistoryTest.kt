/*
 * Drives the History screen through MainActivity in a Robolectric sandbox. Each test begins by
 * reading Genesis' introduction in KJV, which records the first History row, then adds rows by
 * reading on, through the repository, or with direct DAO inserts. Helpers open History from the
 * toolbar menu, read each row's four text views, and wait until the reading screen shows a given
 * text. Every action is followed by idleUntil on a condition, because the screens and the stored
 * rows change only after the call that starts the change.
 */
package com.fenrelix.Bible

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bible.HistoryListAdapter
import app.preferences.HistoryItem
import app.preferences.VerseStub
import com.fenrelix.Bible.Fragments.HistoryFragment
import com.fenrelix.Bible.SavedLists.clearConfirmed
import com.fenrelix.Bible.SavedLists.reading
import com.fenrelix.Bible.SavedLists.rowAt
import com.fenrelix.Bible.SavedLists.swipeAway
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryTest {
    @Before
    fun setUp() = freshPreferences()

    /**
     * The English-title text of the introduction's row as the History list shows it.
     */
    private val intro = "Genesis \u1218\u12a5\u1270\u12ca"

    /** Genesis' introduction in KJV, where a first start's stored verse id (1) points: the start adds its row. */
    private fun readingIntro() = reading(1, 0, 0).also { idleUntil { history(it).size == 1 } }

    /**
     * Reads History straight from storage, blocking, so that tests can wait on its size or order.
     */
    private fun history(activity: MainActivity) = runBlocking { activity.viewModel.bibleRepository.getAllHistory() }

    /** A History row for John 1:1 in ASV, as reading it adds. */
    private fun recordJohnInAsv(activity: MainActivity) = runBlocking {
        // Stub of verse id 21 (book 43, chapter 1, verse 1) in Bible 5 with tag 0.
        activity.viewModel.bibleRepository.addHistoryItemFromVerseStub(VerseStub(21, 43, 1, 1, 5, 0, "1"))
    }

    private fun openHistory(activity: MainActivity): RecyclerView {
        // Selects the History action as the toolbar would, then waits until the fragment has a
        // view and its list has an adapter, which happens only after this call returns.
        activity.onOptionsItemSelected(activity.appToolbar.menu.findItem(R.id.action_history))
        idleUntil { (currentFragment(activity) as? HistoryFragment)?.takeIf { it.view != null }?.getBinding?.recyclerView?.adapter != null }
        return (currentFragment(activity) as HistoryFragment).getBinding.recyclerView
    }

    /** Each row's version, date, Ge'ez title and English title. */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { position ->
        listOf(R.id.versionName, R.id.date, R.id.geezTitle, R.id.engTitle).map { rowAt(list, position).itemView.findViewById<TextView>(it).text.toString() }
    }

    /**
     * Waits until the reading fragment is back with a row containing the text; this is how a test
     * knows that navigation has finished.
     */
    private fun backToReading(activity: MainActivity, text: String) = idleUntil {
        mainFragment(activity)?.view != null && readingRows(activity).any { it.contains(text) }
    }

    @Test
    fun readingTwoChaptersListsBothNewestFirst() {
        val activity = readingIntro()
        activity.findViewById<android.view.View>(R.id.fab_next_chapter).performClick()
        backToReading(activity, "Let there be light")
        // Reading is recorded where the reader stops scrolling.
        val list = mainFragment(activity)!!.recyclerView
        // A 30-pixel scroll is enough; the wait needs both the scroll to stop and a second History
        // row.
        list.smoothScrollBy(0, 30)
        idleUntil { list.scrollState == RecyclerView.SCROLL_STATE_IDLE && history(activity).size == 2 }
        val rows = rows(openHistory(activity))
        // Newest first: Genesis 1:1 above the introduction; on failure the message prints all
        // rows.
        assertEquals(rows.toString(), listOf("Genesis 1:1", intro), rows.map { it[3] })
        // Dates start with year/month/day without leading zeros and two spaces before the time (as
        // in 2024/3/5  12pm), so only this prefix is compared.
        val today = java.time.LocalDate.now().run { "$year/$monthValue/$dayOfMonth  " }
        assertTrue(rows.toString(), rows.all { it[0] == "English (KJV)" && it[1].startsWith(today) && it[2] == "Genesis" })
        // The toolbar subtitle counts the rows that are listed.
        assertEquals("2 History Items found", activity.appToolbar.subtitle.toString())
    }

    /** The chapter ids History holds, newest first. */
    private fun chapters(activity: MainActivity) = history(activity).map { it.chapterId }

    /** A level drag across the reading screen, from [from] to [to], as a reader swipes. */
    private fun drag(activity: MainActivity, from: Float, to: Float) {
        val list = mainFragment(activity)!!.recyclerView
        var time = 0L
        // Each event is stamped 10 ms after the one before, at half the list's height, so the drag
        // stays level.
        fun touch(action: Int, x: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, list.height / 2f, 0).also { time += 10 })
        touch(MotionEvent.ACTION_DOWN, from)
        // One short move of a tenth of the distance, then the rest, before the finger lifts.
        for (x in listOf(from + (to - from) / 10, to)) touch(MotionEvent.ACTION_MOVE, x)
        touch(MotionEvent.ACTION_UP, to)
    }

    @Test
    fun chaptersOpenedWithNextAndPreviousAreListedWithoutAScroll() {
        val activity = readingIntro()
        val gen1 = "Let there be light"
        val gen2 = "Thus the heavens and the earth were finished"
        // Each press must show the chapter's text and also leave History in the given order,
        // newest first.
        fun button(id: Int, text: String, listed: List<Int>) {
            activity.findViewById<View>(id).performClick()
            backToReading(activity, text)
            idleUntil { chapters(activity) == listed }
        }
        button(R.id.fab_next_chapter, gen1, listOf(1, 0))
        button(R.id.fab_next_chapter, gen2, listOf(2, 1, 0))
        // Going back to chapter 1 moves its row to the top instead of adding a fourth row.
        button(R.id.fab_previous_chapter, gen1, listOf(1, 2, 0))
        // The same by swipe: to the left for the next chapter, to the right for the previous.
        drag(activity, 400f, 200f)
        backToReading(activity, gen2)
        idleUntil { chapters(activity) == listOf(2, 1, 0) }
        drag(activity, 200f, 400f)
        backToReading(activity, gen1)
        idleUntil { chapters(activity) == listOf(1, 2, 0) }
        val rows = rows(openHistory(activity))
        assertEquals(rows.toString(), listOf("Genesis 1:1", "Genesis 2:1", intro), rows.map { it[3] })
        assertTrue(rows.toString(), rows.all { it[0] == "English (KJV)" && it[2] == "Genesis" })
    }

    @Test
    fun tappingAnEntryOpensThatChapterInThatVersion() {
        val activity = readingIntro()
        // The John row is the newest, so it is row 0.
        recordJohnInAsv(activity)
        val list = openHistory(activity)
        // Tapping it sets the global version to 5 and the settings to book 43, and the reading
        // screen shows John 1 in that version.
        rowAt(list, 0).itemView.performClick()
        backToReading(activity, "All things were made through him")
        assertEquals(5, BibleApp.bibleVersion)
        assertEquals(43, activity.viewModel.settings.bookId)
    }

    @Test
    fun anEntrySwipedAwayIsGoneAfterReopening() {
        val activity = readingIntro()
        recordJohnInAsv(activity)
        // Swiping row 0, John, removes it from storage; waiting for size 1 confirms the delete
        // before going back.
        swipeAway(openHistory(activity), 0)
        idleUntil { history(activity).size == 1 }
        activity.onBackPressedDispatcher.onBackPressed()
        // Reopening History rebuilds the list from storage, so only the introduction row is left.
        backToReading(activity, "The First Book of Moses")
        assertEquals(listOf(intro), rows(openHistory(activity)).map { it[3] })
    }

    @Test
    fun clearingTheListKeepsOnlyTheCurrentChapter() {
        val activity = readingIntro()
        recordJohnInAsv(activity)
        openHistory(activity)
        // After the confirmed clear, John's row is gone, but the introduction row is listed again
        // once History reopens.
        clearConfirmed(activity)
        backToReading(activity, "The First Book of Moses")
        assertEquals(listOf(intro), rows(openHistory(activity)).map { it[3] })
    }

    @Test
    fun timesAtNoonAndMidnightShowTwelve() {
        val activity = readingIntro()
        // Calendar months count from 0, so 2 is March: noon on 2024/3/5.
        val day = Calendar.getInstance().apply { set(2024, 2, 5, 12, 0, 0) }.timeInMillis
        runBlocking {
            // Two rows inserted directly: one at noon and one 11 h 55 min earlier, which is 00:05
            // on the same day.
            activity.viewModel.bibleRepository.historyDao!!.insertHistory(arrayOf(
                HistoryItem(0, 4, 43, 1, 21, 1, "1", day), HistoryItem(0, 4, 1, 1, 5, 1, "1", day - 11 * 3600_000 - 55 * 60_000)))
        }
        // drop(1) skips the introduction row listed first, leaving the two inserted rows.
        val dates = rows(openHistory(activity)).map { it[1] }.drop(1)
        // Hour 12 with no minutes shows as 12pm, and 00:05 as 12:05am.
        assertEquals(listOf("2024/3/5  12pm", "2024/3/5  12:05am"), dates)
    }
}
