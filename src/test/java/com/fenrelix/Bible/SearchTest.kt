/*
 * Exercises verse search on the main activity under Robolectric with a small test Bible. It covers
 * quick search through the results screen's search view, the advanced form with its spinners set
 * by position, how misses are widened, and how a found verse opens in the reading screen. Each
 * test reaches the results screen through the toolbar's search item. search() records the adapter
 * already shown and waits for a different adapter object, which is how a finished search is
 * recognised. Media sessions left by earlier tests are released first.
 */
package com.fenrelix.Bible

import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.session.MediaSession
import app.bible.SearchResultAdapter
import app.preferences.VerseStub
import com.fenrelix.Bible.Database.BibleRoomDatabase
import com.fenrelix.Bible.Fragments.SearchResultsFragment
import com.fenrelix.Bible.Fragments.SearchWordsFragment
import com.fenrelix.TigrinyaBible.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchTest {
    @Before
    fun setUp() = freshPreferences()

    /** Each main screen starts a playback service; an earlier one's media session would clash with its id. */
    @Before
    fun releaseSessions() {
        // Reads the media library's private static session map by reflection. The values are
        // copied into a list before release is called on each, so the loop does not iterate the
        // live map.
        val sessions = MediaSession::class.java.getDeclaredField("SESSION_ID_TO_SESSION_MAP").apply { isAccessible = true }
        (sessions.get(null) as Map<*, *>).values.toList().forEach { (it as MediaSession).release() }
    }

    private fun menuItem(activity: MainActivity, id: Int) {
        idleUntil { activity.appToolbar.menu.findItem(id) != null }
        // performIdentifierAction runs the item's action as a tap would, once the item is on the
        // current screen's menu.
        activity.appToolbar.menu.performIdentifierAction(id, 0)
    }

    /** The results screen once it shows a list other than [before]. */
    private fun results(activity: MainActivity, before: Any? = null): SearchResultsFragment {
        // A new search is recognised by a new adapter instance. The identity check against before
        // means the list already shown is never taken for fresh results.
        idleUntil { (currentFragment(activity) as? SearchResultsFragment)?.let { it.view != null && it.mAdapter != null && it.mAdapter !== before } == true }
        return currentFragment(activity) as SearchResultsFragment
    }

    /**
     * Keeps only rows whose verseId is above 0, written as book:chapter:verse, e.g. "43:1:1".
     */
    private fun verses(fragment: SearchResultsFragment) =
        fragment.mAdapter.verses.filter { it.verseId > 0 }.map { "${it.bookId}:${it.chapterId}:${it.verseNum}" }

    /**
     * The result count is the bottom toolbar's title, e.g. "Found 2 Verses in 1 Books".
     */
    private fun countMessage(activity: MainActivity) =
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.main_bottom_toolbar).title.toString()

    private fun openForm(activity: MainActivity): SearchWordsFragment {
        menuItem(activity, R.id.search_menu_config)
        // The form counts as ready only once its books spinner has an adapter, because the
        // selections made by find() need that adapter in place.
        idleUntil { (currentFragment(activity) as? SearchWordsFragment)?.let { it.view != null && it.binding.searchBooks.adapter != null } == true }
        return currentFragment(activity) as SearchWordsFragment
    }

    /** Fills the advanced form (book group and match type by position) and presses Find. */
    private fun find(activity: MainActivity, form: SearchWordsFragment, books: Int, type: Int, text: String) {
        form.binding.searchBooks.setSelection(books)
        form.binding.searchType.setSelection(type)
        form.binding.searchText.setText(text)
        menuItem(activity, R.id.search_menu_find)
    }

    /** An advanced search from the results screen; returns that screen once it lists the new results. */
    private fun search(activity: MainActivity, books: Int, type: Int, text: String): SearchResultsFragment {
        // Taking the shown adapter before the form opens lets results() tell the new list from the
        // old one.
        val shown = results(activity).mAdapter
        find(activity, openForm(activity), books, type, text)
        return results(activity, shown)
    }

    /**
     * Joins the book group position, the match type position and the text, e.g. "0 2 darkness
     * Word", so the form's restored state is checked in one assertion.
     */
    private fun formShows(form: SearchWordsFragment) = with(form.binding) {
        "${searchBooks.selectedItemPosition} ${searchType.selectedItemPosition} ${searchText.text}"
    }

    private fun quickSearch(fragment: SearchResultsFragment, activity: MainActivity, text: String) {
        menuItem(activity, R.id.search_menu_search)
        // setQuery with submit true sends the query as pressing search on the keyboard would.
        fragment.mSearchView.setQuery(text, true)
    }

    @Test
    fun quickSearchListsTheVersesWithTheirCountAndOpensOne() {
        // In version 4, "beginning" matches John 1:1 and 1:2 only, so the count names two verses
        // in one book.
        val activity = startMainScreen(bookId = 1, chapterId = 1, version = 4)
        menuItem(activity, R.id.action_search)
        val fragment = results(activity)
        quickSearch(fragment, activity, "beginning")
        // Waits until the adapter differs from the one shown before the query.
        results(activity, fragment.mAdapter)
        assertEquals(listOf("43:1:1", "43:1:2"), verses(fragment))
        assertEquals("Found 2 Verses in 1 Books", countMessage(activity))

        val list = fragment.binding.recyclerView
        // Position 2 holds John 1:2. Tapping it must open the reading screen on that verse's text
        // and not on Genesis 1.
        idleUntil { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { mainFragment(activity)?.view != null && readingRows(activity).any { it.contains("The same was in the beginning") } }
        assertTrue(readingRows(activity).none { it.contains("God created") })
    }

    @Test
    fun advancedSearchFindsByBookRangeAndMatchTypeAndKeepsItsSettings() {
        val activity = startMainScreen(version = 4)
        menuItem(activity, R.id.action_search)
        // any word, entire Bible
        assertEquals(listOf("1:1:2", "1:1:4", "1:1:5", "43:1:1", "43:1:5"), verses(search(activity, 0, 2, "darkness Word")))
        // Reopening the form shows the values last used.
        assertEquals("0 2 darkness Word", formShows(openForm(activity)))
        // Back closes the form, so the next search() starts again from the results screen.
        activity.onBackPressedDispatcher.onBackPressed()
        // all words, books of Moses
        assertEquals(listOf("1:1:4", "1:1:5"), verses(search(activity, 2, 0, "light darkness")))
        // exact phrase
        assertEquals(listOf("1:1:1", "1:2:3"), verses(search(activity, 0, 1, "God created")))
        assertEquals("0 1 God created", formShows(openForm(activity)))
    }

    @Test
    fun quickSearchSkipsShortTextAndTheSameQuery() {
        val activity = startMainScreen(version = 4)
        menuItem(activity, R.id.action_search)
        val fragment = results(activity)
        // Two characters are too short for a quick search. The settings and the shown query keep
        // "light", which these tests expect as the starting search, and repeating "light" only
        // raises a toast.
        quickSearch(fragment, activity, "ab")
        assertEquals("light", fragment.searchSettings.searchStr)
        assertEquals("light", fragment.mTextView.text.toString())
        quickSearch(fragment, activity, "light")
        assertEquals("No changes made", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun advancedSearchAlertsOnNoTextAndWidensAMissedSearch() {
        val activity = startMainScreen(version = 4)
        menuItem(activity, R.id.action_search)
        val shown = results(activity).mAdapter
        var form = openForm(activity)
        // Find with empty text raises the no-text alert and leaves the form open, so the same form
        // object is used for the next find.
        find(activity, form, 0, 0, "")
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.search_no_text), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.dismiss()
        // phrase -> all words
        find(activity, form, 0, 1, "God light")
        assertEquals(listOf("1:1:3", "1:1:4", "1:1:5"), verses(results(activity, shown)))
        assertEquals("0 0 God light", formShows(openForm(activity)))
        activity.onBackPressedDispatcher.onBackPressed()
        // all words -> any word (Gospels & Acts)
        assertEquals(listOf("43:1:1", "43:1:5"), verses(search(activity, 8, 0, "Word darkness")))
        // phrase -> all words -> not found
        form = openForm(activity)
        // With no match at any width, the form stays current and a toast says so.
        find(activity, form, 0, 1, "xyzzy")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Search: No verses match these words.", ShadowToast.getTextOfLatestToast())
        assertSame(form, currentFragment(activity))
    }

    @Test
    fun aBookmarkedVerseShowsItsColourAndAFoundTitleTheTitleLayout() {
        // Version 2 reads from VersesTIG. Rows 4 and 5 are rewritten so that Genesis 1's heading
        // and first verse both hold the searched word, and the '#' in the verse text is expected
        // to be gone once it is displayed.
        val activity = startMainScreen(version = 2)
        // a Tigrinya word in the heading of Genesis 1 and in its first verse, whose markup is stripped
        BibleRoomDatabase.instance!!.openHelper.writableDatabase.run {
            execSQL("UPDATE VersesTIG SET text = 'ፍጥረት' WHERE _id = 4")
            execSQL("UPDATE VersesTIG SET formatId = 1, text = 'In the# beginning ፍጥረት' WHERE _id = 5")
        }
        // Bookmarks a verse through the repository before searching. That row is expected later
        // with the bkm_bkg3 background.
        runBlocking { activity.viewModel.bibleRepository.updateBookmarksForList(listOf(VerseStub(0, 1, 1, 1, 2, 3, "1")), 2) }
        // the default Tigrinya search finds nothing here, so the search form opens
        menuItem(activity, R.id.action_search)
        idleUntil { (currentFragment(activity) as? SearchWordsFragment)?.let { it.view != null && it.binding.searchBooks.adapter != null } == true }
        val form = currentFragment(activity) as SearchWordsFragment
        // Position 1 of the titles spinner makes the search include titles as well as verses.
        form.binding.searchTitles.setSelection(1) // verses + titles
        find(activity, form, 0, 0, "ፍጥረት")
        val list = results(activity).binding.recyclerView
        val adapter = list.adapter as SearchResultAdapter
        // the book's header, the title, the verse
        assertEquals(listOf(0, 1, 2), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        idleUntil { list.findViewHolderForAdapterPosition(2) != null }
        // The holders at positions 1 and 2 are cast to match view types 1 and 2.
        val title = list.findViewHolderForAdapterPosition(1) as SearchResultAdapter.SearchTitleViewHolder
        assertEquals("ፍጥረት", title.verseTitleView.text.toString())
        val verse = list.findViewHolderForAdapterPosition(2) as SearchResultAdapter.SearchItemViewHolder
        assertEquals("In the beginning ፍጥረት", verse.verseView.text.toString())
        // The bookmarked verse's background must be a plain ColorDrawable in the bkm_bkg3 colour.
        assertEquals(activity.getColor(R.color.bkm_bkg3), (verse.itemView.background as ColorDrawable).color)
    }
}
