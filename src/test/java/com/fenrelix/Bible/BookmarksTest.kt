/*
 * Tests bookmarking from the reading screen and the Bookmarks screens under Robolectric, with
 * helpers in SavedLists that the saved-list screens share. reading opens the screen only after
 * every load has settled, rowAt scrolls until a row is bound, swipeAway calls the list's
 * ItemTouchHelper callback directly, and clearConfirmed runs the clear menu item and confirms with
 * YES. Tests tag verses through the action mode or store bookmarks straight through the
 * repository. They check the toolbar item's enabled state, the repository's version-4 count, the
 * book and verse lists with their headers, and what swiping and clearing leave.
 */
package com.fenrelix.Bible

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.bible.BookListAdapter
import app.preferences.VerseStub
import com.fenrelix.Bible.Fragments.BookmarkBooksFragment
import com.fenrelix.Bible.Fragments.BookmarkChaptersFragment
import com.fenrelix.Bible.SavedLists.clearConfirmed
import com.fenrelix.Bible.SavedLists.reading
import com.fenrelix.Bible.SavedLists.rowAt
import com.fenrelix.Bible.SavedLists.swipeAway
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Helpers of the saved-list screens (Bookmarks, History). */
internal object SavedLists {
    /**
     * The reading screen once no load is left to come: the application's own start (which reads
     * the stored version too) has finished first, and the load after the stored position is done.
     */
    fun reading(bookId: Int, chapterId: Int, verseNum: Int = 1): MainActivity {
        // Thirty rounds of idling the main looper with 10 ms sleeps let the application's own
        // start finish before the activity is built.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val activity = startMainScreen(bookId, chapterId, verseNum)
        val loading = activity.viewModel.loadingLiveData
        // getVersion isn't public, so it is called by reflection. Requiring at least 1 means
        // loadingLiveData has been set, so a false value is not just the value it started with.
        val sets = LiveData::class.java.getDeclaredMethod("getVersion").apply { isAccessible = true }
        // The job of the fragment's view lifecycle scope. The loads run as its children.
        val loads = mainFragment(activity)!!.viewLifecycleOwner.lifecycleScope.coroutineContext.job
        // Waits until loading has been set, is now false, and no load coroutine is still active.
        idleUntil { sets.invoke(loading) as Int >= 1 && loading.value == false && loads.children.none { it.isActive } }
        return activity
    }

    /** The row once scrolled to, again if the reading screen's own scroll to its saved verse moved it away. */
    fun rowAt(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        idleUntil {
            // Scrolls only while the row is unbound, so polling does not keep forcing new layouts.
            if (list.findViewHolderForAdapterPosition(position) == null) list.scrollToPosition(position)
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!
    }

    /** A finished left swipe of the row, as the list's ItemTouchHelper reports it. */
    fun swipeAway(list: RecyclerView, position: Int) {
        // single() throws unless exactly one ItemTouchHelper is attached as a decoration.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback sits in ItemTouchHelper's private mCallback field, so it is read by
        // reflection and onSwiped is called as if a left swipe had finished.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper)
        (callback as ItemTouchHelper.Callback).onSwiped(rowAt(list, position), ItemTouchHelper.LEFT)
    }

    /** The screen's "clear list" menu item, confirmed with YES. */
    fun clearConfirmed(activity: MainActivity) {
        // The menu is inflated after the screen appears, so the test waits for the item to exist.
        idleUntil { activity.appToolbar.menu.findItem(R.id.menu_clear_list) != null }
        activity.appToolbar.menu.performIdentifierAction(R.id.menu_clear_list, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookmarksTest {
    @Before
    fun setUp() = freshPreferences()

    /**
     * Matched by contains() in rowIndex. Tagging it marks verse 3 of Genesis 1.
     */
    private val light = "Let there be light"

    private fun item(activity: MainActivity) = activity.appToolbar.menu.findItem(R.id.action_bookmarks)

    /**
     * Counts only version 4, the version whose books the Bookmarks screen lists in these tests.
     */
    private fun count(activity: MainActivity) = runBlocking { activity.viewModel.bibleRepository.countBookmarkedVerses(4) }

    private fun bookmark(activity: MainActivity, version: Int, book: Int, vararg verses: Int) = runBlocking {
        // Each verse number becomes a chapter 1 VerseStub with the number as its text. For
        // example, bookmark(activity, 4, 43, 1, 2) stores John 1:1 and 1:2 in version 4.
        activity.viewModel.bibleRepository.updateBookmarksForList(verses.map { VerseStub(0, book, 1, it, version, 1, "$it") }, version)
    }

    /**
     * Returns -1 when there is no fragment, its view is gone, or no verse matches. Rendered text
     * is searched when present.
     */
    private fun rowIndex(activity: MainActivity, text: String) = mainFragment(activity)?.takeIf { it.view != null }
        ?.adapter?.verses?.indexOfFirst { (it.rendered ?: it.text).contains(text) } ?: -1

    /**
     * Throws when no verse matches, since the index is then -1.
     */
    private fun tagOf(activity: MainActivity, text: String) = mainFragment(activity)!!.adapter.verses[rowIndex(activity, text)].tag

    /** Taps the verses, then the action mode's bookmark action and, if offered, the first colour. */
    private fun tagVerses(activity: MainActivity, vararg texts: String) {
        val fragment = mainFragment(activity)!!
        // All positions are found before the first click changes the selection.
        for (position in texts.map { rowIndex(activity, it) }) {
            rowAt(fragment.recyclerView, position).itemView.performClick()
            // Waits for each tap to register in the adapter's selection before the next one.
            idleUntil { fragment.adapter.selected.get(position) }
        }
        val mode = fragment.actionMode!!
        // Calls the action mode's callback directly with its bookmark item.
        fragment.actionModeCallback.onActionItemClicked(mode, mode.menu.findItem(R.id.context_bookmark))
        // The colour popup may not appear, for example when only tagged verses are selected, so
        // each step is a safe call.
        fragment.bookmarksPopup?.contentView?.findViewById<ImageView>(R.id.bkm_tag1)?.performClick()
        // Finished once the action mode has closed.
        idleUntil { fragment.actionMode == null }
    }

    /**
     * Null until the books fragment is current and its list has an adapter.
     */
    private fun booksList(activity: MainActivity): RecyclerView? =
        (currentFragment(activity) as? BookmarkBooksFragment)?.binding?.recyclerView?.takeIf { it.adapter != null }

    private fun titles(list: RecyclerView) = (list.adapter as BookListAdapter).books.map { it.title }

    private fun openBookmarks(activity: MainActivity): RecyclerView {
        activity.onOptionsItemSelected(item(activity))
        idleUntil { booksList(activity) != null }
        return booksList(activity)!!
    }

    private fun openBook(activity: MainActivity, title: String): RecyclerView {
        val books = openBookmarks(activity)
        // If the title isn't listed, indexOf gives -1 and rowAt never finds a row.
        rowAt(books, titles(books).indexOf(title)).itemView.performClick()
        idleUntil { (currentFragment(activity) as? BookmarkChaptersFragment)?.binding?.recyclerView?.adapter != null }
        return (currentFragment(activity) as BookmarkChaptersFragment).binding.recyclerView
    }

    private fun text(row: RecyclerView.ViewHolder, id: Int) = row.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun taggingTwoVersesTagsBothAndEnablesTheBookmarksItem() {
        val activity = reading(1, 1)
        // With fresh preferences there are no bookmarks, so the item starts disabled.
        idleUntil { !item(activity).isEnabled }
        tagVerses(activity, light, "God saw the light")
        idleUntil { item(activity).isEnabled }
        val fragment = mainFragment(activity)!!
        // The two tapped verses are Genesis 1:3 and 1:4, and both now carry a tag.
        assertEquals(listOf(3, 4), fragment.adapter.verses.filter { it.tag > 0 }.map { it.verseNum })
        val row = rowAt(fragment.recyclerView, rowIndex(activity, light)).itemView
        // A tagged row's background is the colour of the first tag.
        assertEquals(activity.getColor(R.color.bkm_bkg1), (row.background as ColorDrawable).color)
        assertEquals(2, count(activity))
    }

    @Test
    fun aMenuCreatedAnewKeepsTheBookmarksItemEnabled() {
        val activity = reading(1, 1)
        tagVerses(activity, light)
        idleUntil { item(activity).isEnabled }
        // as BookmarkBooksFragment.onDestroyView does, after the reading screen's count
        activity.invalidateOptionsMenu()
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil { item(activity).isEnabled }
        openBookmarks(activity)
    }

    @Test
    fun taggingAStoredBookmarkKeepsOneRowAndTaggingOnlyTaggedVersesClearsThem() {
        val activity = reading(1, 1)
        // Genesis 1:3 is already stored, so tagging it updates that row instead of adding one.
        // Tagging it again removes it.
        bookmark(activity, 4, 1, 3)
        tagVerses(activity, light)
        assertEquals(1, count(activity))
        tagVerses(activity, light)
        assertEquals(0, count(activity))
        assertEquals(0, tagOf(activity, light))
    }

    @Test
    fun theBookmarksScreenListsTheBooksOfTheCurrentVersionWithTheirCounts() {
        val activity = reading(1, 1)
        // Genesis gets two version-4 bookmarks and John one. The version-5 verse is left out of
        // both the list and the "3 Verses in 2 Books" header.
        bookmark(activity, 4, 1, 1, 3)
        bookmark(activity, 4, 43, 1)
        bookmark(activity, 5, 1, 2)
        val books = openBookmarks(activity)
        assertEquals(listOf("Genesis", "John"), titles(books))
        assertEquals("Genesis", text(rowAt(books, 0), R.id.engTitle))
        assertEquals("Found 3 Verses in 2 Books", activity.binding.mainBottomToolbar.title.toString())
        assertEquals("Bookmarked Books (KJV)", activity.appToolbar.subtitle.toString())
    }

    @Test
    fun aBookListsItsVersesAndTappingOneOpensItOnTheReadingScreen() {
        val activity = reading(1, 1)
        bookmark(activity, 4, 43, 4)
        val row = rowAt(openBook(activity, "John"), 0)
        assertEquals("John 1:4", text(row, R.id.reference))
        assertEquals("In him was life; and the life was the light of men.", text(row, R.id.text))
        row.itemView.performClick()
        // Waits for the reading screen to load John 1 and scroll the tapped verse into view.
        idleUntil { rowIndex(activity, "In him was life") >= 0 }
        idleUntil { mainFragment(activity)!!.layoutManager.findLastVisibleItemPosition() >= rowIndex(activity, "In him was life") }
        // The opened position is chapter 1, verse 4.
        assertEquals(listOf(1, 4), activity.viewModel.settings.run { listOf(chapterId, verseNum) })
        assertEquals(1, tagOf(activity, "In him was life"))
    }

    @Test
    fun aVerseSwipedAwayLeavesTheListAndTheReadingScreen() {
        val activity = reading(1, 1)
        tagVerses(activity, light)
        val verses = openBook(activity, "Genesis")
        swipeAway(verses, 0)
        // The row leaves the list immediately, and the stored count follows later.
        assertEquals(0, verses.adapter!!.itemCount)
        idleUntil { count(activity) == 0 }
        // Two back presses go from the verse list to the book list and then to the reading screen.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() }
        idleUntil { rowIndex(activity, light) >= 0 }
        assertEquals(0, tagOf(activity, light))
    }

    @Test
    fun aBookSwipedAwayAndTheRestClearedLeaveNoBookmarksAndDisableTheItem() {
        val activity = reading(1, 1)
        tagVerses(activity, light)
        bookmark(activity, 4, 43, 1, 2)
        idleUntil { item(activity).isEnabled }
        val books = openBookmarks(activity)
        // Genesis is the first row. Swiping it removes its one verse and leaves John's two.
        swipeAway(books, 0)
        assertEquals(listOf("John"), titles(books))
        idleUntil { count(activity) == 2 }
        // Clearing from the book list removes the remaining John bookmarks.
        clearConfirmed(activity)
        idleUntil { rowIndex(activity, light) >= 0 }
        assertEquals(0, count(activity))
        idleUntil { !item(activity).isEnabled }
        assertEquals(0, tagOf(activity, light))
    }

    @Test
    fun clearingABookFromItsVersesLeavesTheOtherBooks() {
        val activity = reading(1, 1)
        bookmark(activity, 4, 1, 1)
        bookmark(activity, 4, 43, 1)
        openBook(activity, "Genesis")
        clearConfirmed(activity)
        idleUntil { booksList(activity) != null }
        assertEquals(listOf("John"), titles(booksList(activity)!!))
        assertEquals(1, count(activity))
        // with no verses loaded, as while a reload is pending, a verse swiped away and a book
        // cleared still go
        bookmark(activity, 4, 43, 2)
        rowAt(booksList(activity)!!, 0).itemView.performClick()
        idleUntil { (currentFragment(activity) as? BookmarkChaptersFragment)?.binding?.recyclerView?.adapter?.itemCount == 2 }
        // Empties the loaded verses, so the swipe and the book clear below run with none loaded.
        activity.viewModel.clearVerses()
        val crashes = ArrayList<Throwable>()
        // Collects anything thrown on this thread during the swipe. The handler is removed in the
        // finally block.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            swipeAway((currentFragment(activity) as BookmarkChaptersFragment).binding.recyclerView, 0)
            idleUntil { count(activity) == 1 }
        } finally { Thread.currentThread().uncaughtExceptionHandler = null }
        assertEquals(listOf<Throwable>(), crashes)
        var cleared = false
        // Completes through its callback, which the test waits on before counting.
        activity.viewModel.deleteBookmarksForBook(43) { cleared = true }
        idleUntil { cleared }
        assertEquals(0, count(activity))
    }
}
