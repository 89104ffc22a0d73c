/*
 * Covers what the reading screen does with a tapped heading or a selection of verses: cross
 * references in the related screen, parallel passages, sharing and copying. open() starts at
 * chapter 1 of a book in a given version and waits until loading has finished. select() taps a
 * verse row and waits until it is selected and an action mode exists, and actions then run from
 * that mode's menu. The language toggle on the app toolbar reloads the listed rows, and tapping a
 * row returns to the reading screen, which is checked through BibleApp.bibleVersion and the rows
 * shown.
 */
package com.fenrelix.Bible

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.media3.session.MediaSession
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.bible.CrossRefAdapter
import app.bible.ParallelVerseAdapter
import app.preferences.VerseStub
import com.fenrelix.Bible.SavedLists.rowAt
import com.fenrelix.Bible.Fragments.ParallelContentFragment
import com.fenrelix.Bible.Fragments.RelatedContentFragment
import com.fenrelix.TigrinyaBible.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectedVersesTest {
    /**
     * Each start makes a playback service with a media session of the same id; the sessions of
     * earlier starts in this sandbox are forgotten, as a new process would.
     */
    @Before
    fun setUp() {
        freshPreferences()
        (MediaSession::class.java.getDeclaredField("SESSION_ID_TO_SESSION_MAP").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
    }

    /** The reading screen at chapter 1 of the book in that version, once it is loaded. */
    private fun open(bookId: Int, version: Int): MainActivity {
        val activity = startMainScreen(bookId = bookId, chapterId = 1, version = version)
        // The requested version and book are asserted here, so a start with stale preferences
        // fails at once rather than in a later step.
        idleUntil { mainFragment(activity)!!.viewModel.loadingLiveData.value == false }
        assertEquals(version, BibleApp.bibleVersion)
        assertEquals(bookId, mainFragment(activity)!!.adapter.verses[0].bookId)
        return activity
    }

    private fun tap(list: RecyclerView, position: Int) = rowAt(list, position).itemView.performClick()

    /** Taps verse [num] (a row of kind 2) and waits until it is selected. */
    private fun select(activity: MainActivity, num: Int) {
        val main = mainFragment(activity)!!
        // Looks for the first row of kind 2 with that verse number; indexOfFirst gives -1 when
        // there is none.
        val position = main.adapter.verses.indexOfFirst { it.contentId == 2 && it.verseNum == num }
        tap(main.recyclerView, position)
        // Menu actions run through the action mode, so both the adapter's selection at that
        // position and the mode itself are needed before the next step.
        idleUntil { main.adapter.selected.get(position) && main.actionMode != null }
    }

    private fun menuAction(activity: MainActivity, id: Int) =
        mainFragment(activity)!!.actionMode!!.menu.performIdentifierAction(id, 0)

    private fun toggleLanguage(activity: MainActivity) {
        // The toggle item must be enabled, not merely present, before it is used.
        idleUntil { activity.appToolbar.menu.findItem(R.id.eng_geez_toggle_button)?.isEnabled == true }
        activity.appToolbar.menu.performIdentifierAction(R.id.eng_geez_toggle_button, 0)
    }

    private fun backOnReadingScreen(activity: MainActivity, text: String) =
        idleUntil { mainFragment(activity)?.view != null && readingRows(activity).any { it.contains(text) } }

    @Test
    fun crossReferencesOfTheSelectedVersesAreListedAndOpen() {
        val activity = open(1, 2)
        select(activity, 1)
        select(activity, 3)
        val main = mainFragment(activity)!!
        // Verse 1, selected first, carries selection index 1.
        assertEquals(1, main.adapter.verses.first { it.contentId == 2 && it.verseNum == 1 }.selectionIndex)
        assertTrue(main.actionMode!!.menu.findItem(R.id.context_zoom_in).isVisible)

        menuAction(activity, R.id.context_zoom_in)
        idleUntil { (currentFragment(activity) as? RelatedContentFragment)?.binding?.recyclerView?.adapter != null }
        val related = currentFragment(activity) as RelatedContentFragment
        val list = related.binding.recyclerView
        // both selected verses, each with its referenced verses in the Ge'ez form
        assertEquals(listOf("1-3\u1364 In the beginning", "4-5\u1364 In him"),
            (list.adapter as CrossRefAdapter).verses.filter { it.contentId == 2 }.map { it.text.substringBefore(" was") })

        toggleLanguage(activity)
        // The toggle reloads the list. The wait needs rows again and a progress bar whose
        // visibility is no longer 0, the value of View.VISIBLE.
        idleUntil { (list.adapter as CrossRefAdapter).verses.isNotEmpty() && related.binding.progressBar.visibility != 0 }
        val english = (list.adapter as CrossRefAdapter).verses
        // Row 3 of the reloaded list numbers verses 4 and 5 with full stops and joins them with a
        // blank line.
        assertEquals("4-5. In him was life; and the life was the light of men.\n\n5. And the light shineth in darkness; " +
            "and the darkness comprehended it not.", english[3].text)

        // Tapping that row opens the reading screen in version 4 at verse 4.
        tap(list, 3)
        backOnReadingScreen(activity, "In him was life")
        assertEquals(4, BibleApp.bibleVersion)
        assertEquals(4, mainFragment(activity)!!.viewModel.settings.verseNum)
    }

    @Test
    fun aVerseWithoutCrossReferencesHasNoZoomItemAndItsListReturnsWithTheMessage() {
        // Verse 2 of book 1 in version 4 has no cross references, so the zoom item is hidden.
        val activity = open(1, 4)
        select(activity, 2)
        val main = mainFragment(activity)!!
        assertFalse(main.actionMode!!.menu.findItem(R.id.context_zoom_in).isVisible)

        // what the zoom item hands on for such a verse
        main.viewModel.verseStubs = listOf(VerseStub(0, 1, 1, 2, 0, 0, "2"))
        main.findNavController().navigate(R.id.show_related_fragment)
        idleUntil { ShadowToast.getTextOfLatestToast() == "No Cross References Found." }
        backOnReadingScreen(activity, "without form")
    }

    @Test
    fun parallelPassagesOfAHeadingAreListedAndOpenAndAHeadingWithoutLinksReturns() {
        // John in version 2. The first row of kind 4 is the heading whose parallel links are
        // opened.
        val activity = open(43, 2)
        val main = mainFragment(activity)!!
        tap(main.recyclerView, main.adapter.verses.indexOfFirst { it.contentId == 4 })
        idleUntil { (currentFragment(activity) as? ParallelContentFragment)?.binding?.recyclerView?.adapter != null }
        val parallel = currentFragment(activity) as ParallelContentFragment
        val list = parallel.binding.recyclerView
        // a title per linked passage, then its rows (contentId 2 is a verse)
        assertEquals(listOf("Genesis 1:1-3", "The Creation", "1", "2", "3", "Genesis 2:3", "3"),
            (list.adapter as ParallelVerseAdapter).verses.map { if (it.contentId == 2) it.verseName else it.text.ifEmpty { it.title } })

        toggleLanguage(activity)
        idleUntil { (list.adapter as ParallelVerseAdapter).verses.isNotEmpty() }
        assertEquals(".", (list.adapter as ParallelVerseAdapter).separator)
        // Row 6 is the verse 3 row of the Genesis 2:3 passage. Tapping it switches to version 4
        // and shows Genesis 2's seventh-day text.
        tap(list, 6)
        assertEquals(4, BibleApp.bibleVersion)
        backOnReadingScreen(activity, "God blessed the seventh day")

        // KJV has no links table: the heading of Genesis 2 opens the screen, which goes back
        val visited = mutableListOf<Int>()
        // The listener is added before the tap, and NavController also reports the current
        // destination on registration. That is why the expected sequence is main, parallel, main:
        // three entries.
        mainFragment(activity)!!.findNavController().addOnDestinationChangedListener { _, d, _ -> visited += d.id }
        val again = mainFragment(activity)!!
        tap(again.recyclerView, again.adapter.verses.indexOfFirst { it.contentId == 4 })
        idleUntil { visited.size == 3 && mainFragment(activity)?.view != null }
        assertEquals(listOf(R.id.main_fragment, R.id.parallel_fragment, R.id.main_fragment), visited)
    }

    @Test
    fun selectedVersesAreSharedAndCopiedWithBothTitlesInAGeezVersion() {
        // Registers one activity that accepts plain-text ACTION_SEND, so the share submenu's item
        // with id 0 starts it and Robolectric records the intent.
        val app = BibleApp.app()
        val target = ComponentName("org.example.share", "org.example.share.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(target)
        shadowOf(app.packageManager).addIntentFilterForActivity(target,
            IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        // The expected text is a heading with the short name and chapter and the full name in
        // parentheses, then each verse as number, colon and text.
        val expected = "Gen 1 (Genesis)\n1: In the beginning God created the heaven and the earth.\n" +
            "2: And the earth was without form, and void; and darkness was upon the face of the deep. " +
            "And the Spirit of God moved upon the face of the waters."
        val activity = open(1, 2)
        select(activity, 1)
        select(activity, 2)

        val shareItem = mainFragment(activity)!!.actionMode!!.menu.findItem(R.id.share_action_provider)
        menuAction(activity, R.id.share_action_provider)
        shareItem.subMenu!!.performIdentifierAction(0, 0)
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(target, sent.component)
        assertEquals(expected, sent.getStringExtra(Intent.EXTRA_TEXT))
        // Sharing ends the action mode, so both verses are selected again before copying.
        idleUntil { mainFragment(activity)!!.actionMode == null }

        select(activity, 1)
        select(activity, 2)
        menuAction(activity, R.id.context_copy)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Copy puts the same text on the clipboard as the share did.
        assertEquals(expected, clip.getItemAt(0).text.toString())
        assertEquals("Verses copied to clipboard", ShadowToast.getTextOfLatestToast())
    }
}
