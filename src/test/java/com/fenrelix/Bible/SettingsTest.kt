/*
 * Checks the drawer's settings switches, the font size menu and the drawer's pages on the main
 * reading screen. Each change must show both on screen and in the stored content preferences
 * returned by stored(). A tap opens the drawer with the toolbar's navigation button, waits until
 * the switch listeners are set up anew, clicks the switch and waits until the drawer has closed.
 * Throughout, computeScroll steps the slide because no frames are drawn. Each test starts from
 * fresh preferences, and any media session held by a playback service is released before and after
 * it.
 */
package com.fenrelix.Bible

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Intent
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowInsets
import android.widget.CompoundButton
import android.widget.ImageButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import app.preferences.AppPreferences
import com.fenrelix.Bible.AudioPlayer.PlaybackService
import com.fenrelix.Bible.Database.BibleRoomDatabase
import com.fenrelix.Bible.Fragments.MainFragment
import com.fenrelix.Bible.Fragments.WebViewFragment
import com.fenrelix.TigrinyaBible.R
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    @Before
    fun setUp() = freshPreferences()

    /** Each main screen's playback service leaves its media session open; the next one needs the id. */
    @Before @After
    fun releaseMediaSession() { PlaybackService.getAnyInstance()?.delegate?.serviceDelegate?.mediaSession?.release() }

    /**
     * Blocks on the first value of the preferences flow, the stored state at that moment.
     */
    private fun stored() = runBlocking { AppPreferences.INSTANCE!!.contentPreferencesFlow.first() }

    /**
     * Each switch is the action view of its drawer menu item.
     */
    private fun switchOf(activity: MainActivity, id: Int) =
        activity.mNavigationView.menu.findItem(id).actionView as SwitchCompat

    /**
     * Reads the button's private check listener by reflection. A changed object shows that the
     * switches have been bound again.
     */
    private fun listener(button: CompoundButton) = CompoundButton::class.java
        .getDeclaredField("mOnCheckedChangeListener").apply { isAccessible = true }.get(button)

    /** Runs until the drawer's slide has settled; Robolectric draws no frames, so its scroll is moved on here. */
    private fun settleDrawer(activity: MainActivity, open: Boolean, done: () -> Boolean = { true }) =
        idleUntil { activity.binding.drawerLayout.run { computeScroll(); isOpen == open } && done() }

    /**
     * Opens the drawer with the toolbar's navigation button and waits until opening has set its
     * switches up again (new listeners), so a tap is not undone by that setup.
     */
    private fun openDrawer(activity: MainActivity) {
        val fullScreen = switchOf(activity, R.id.menu_full_screen)
        idleUntil { listener(fullScreen) != null }
        // The full-screen switch serves only as the marker of the rebind; the listener seen now is
        // kept so the wait can require a different one.
        val before = listener(fullScreen)
        // The toolbar's navigation button is found as its first ImageButton child.
        activity.appToolbar.children.first { it is ImageButton }.performClick()
        settleDrawer(activity, true) { listener(fullScreen) !== before }
    }

    /** Opens the drawer, taps one of its switches and waits until the drawer has closed again. */
    private fun tap(activity: MainActivity, id: Int) {
        openDrawer(activity)
        switchOf(activity, id).performClick()
        settleDrawer(activity, false)
    }

    private fun fabsShown(activity: MainActivity) =
        activity.binding.fabPreviousChapter.visibility == View.VISIBLE && activity.binding.fabNextChapter.visibility == View.VISIBLE

    /**
     * Matches on the rendered text when there is one and on the raw text otherwise, then returns
     * the rendered text so its spans can be inspected.
     */
    private fun row(activity: MainActivity, text: String) =
        mainFragment(activity)!!.adapter.verses.first { (it.rendered ?: it.text).contains(text) }.rendered!!

    @Test
    fun previousNextSwitchHidesAndShowsTheChapterButtons() {
        val activity = startMainScreen()
        idleUntil { fabsShown(activity) }
        tap(activity, R.id.hide_previous_next)
        idleUntil { !fabsShown(activity) }
        // Hiding the buttons stores previousNext as false.
        assertFalse(stored().previousNext)
        tap(activity, R.id.hide_previous_next)
        idleUntil { fabsShown(activity) }
        assertTrue(stored().previousNext)
    }

    @Test
    fun continuousScrollingReadsOnAndTurningItOffShowsPreviousNext() {
        val activity = startMainScreen()
        tap(activity, R.id.hide_previous_next)
        idleUntil { !fabsShown(activity) }
        tap(activity, R.id.infinite_scrolling)
        // With continuous scrolling on, the next chapter's text appears among the reading rows
        // without any button press.
        idleUntil { readingRows(activity).any { it.contains("Thus the heavens") } }
        assertTrue(stored().infiniteScroll)
        tap(activity, R.id.infinite_scrolling)
        // Turning continuous scrolling off brings the chapter buttons back and checks the
        // previous/next switch, even though that switch had been turned off before.
        idleUntil { readingRows(activity).none { it.contains("Thus the heavens") } && fabsShown(activity) }
        assertTrue(switchOf(activity, R.id.hide_previous_next).isChecked)
        assertTrue(stored().previousNext && !stored().infiniteScroll)
    }

    @Test
    fun hideToolbarOnScrollMakesTheToolbarScrollAway() {
        val activity = startMainScreen()
        // The scroll flags are read fresh on each check. The option moves them from 20 to 21 and
        // back.
        val flags = { (activity.appToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags }
        tap(activity, R.id.hide_toolbar_on_scroll)
        idleUntil { flags() == 21 }
        assertTrue(stored().hideToolbar)
        tap(activity, R.id.hide_toolbar_on_scroll)
        idleUntil { flags() == 20 }
        assertFalse(stored().hideToolbar)
    }

    @Test
    fun nightModeIsStoredAppliedAndTheActivityRecreated() {
        val activity = startMainScreen()
        // A lifecycle callback records the next created activity, which is how the recreated
        // screen is found.
        var recreated: MainActivity? = null
        BibleApp.app().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) { recreated = a as MainActivity }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        openDrawer(activity)
        switchOf(activity, R.id.menu_nightMode).performClick()
        // The night switch must destroy this activity, create another and store the setting before
        // any check runs.
        idleUntil { activity.isDestroyed && recreated != null && stored().nightMode }
        val uiMode = BibleApp.app().getSystemService(UiModeManager::class.java)
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiMode).applicationNightMode)
        val night = switchOf(recreated!!, R.id.menu_nightMode)
        // The new activity's switch is read only once its listener exists, that is, once it has
        // been bound.
        idleUntil { listener(night) != null }
        assertTrue(night.isChecked)
    }

    @Test
    fun richTextAndRedLettersChangeHowTheVersesAreDrawn() {
        val activity = startMainScreen(bookId = 43)
        // Rewrites row 22 of VersesKJV with formatId 1 and a '#' in its text. With rich text
        // turned on, that '#' must show as a line break.
        BibleRoomDatabase.instance!!.openHelper.writableDatabase
            .execSQL("UPDATE VersesKJV SET formatId = 1, text = 'The same was# in the beginning' WHERE _id = 22")
        idleUntil { readingRows(activity).any { it.contains("What seek ye?") } }
        // Red letters are on at the start, so the "What seek ye?" row carries foreground colour
        // spans until that switch turns them off.
        assertTrue(row(activity, "What seek ye?").getSpans(0, 200, ForegroundColorSpan::class.java).isNotEmpty())
        tap(activity, R.id.rich_text)
        idleUntil { readingRows(activity).any { it.contains("The same was\nin the beginning") } }
        tap(activity, R.id.red_letters)
        idleUntil { row(activity, "What seek ye?").getSpans(0, 200, ForegroundColorSpan::class.java).isEmpty() }
        assertTrue(stored().richText && !stored().redLetters)
    }

    @Test
    fun fullScreenHidesAndShowsTheSystemBars() {
        val activity = startMainScreen()
        val bars = WindowInsets.Type.systemBars()
        // The bars count as shown only if every system bar type is among the requested visible
        // types.
        val barsShown = { activity.window.insetsController!!.requestedVisibleTypes and bars == bars }
        assertTrue(barsShown())
        tap(activity, R.id.menu_full_screen)
        idleUntil { !barsShown() && stored().fullScreen }
        tap(activity, R.id.menu_full_screen)
        idleUntil { barsShown() && !stored().fullScreen }
    }

    @Test
    fun fontSizeMenuRedrawsTheVersesAndTheSizeSurvivesARestart() {
        val activity = startMainScreen()
        val menu = activity.findViewById<Toolbar>(R.id.top_content_toolbar).menu
        val size = { mainFragment(activity)!!.adapter.textSize }
        // The default size is 22, and each increase adds 2 (22 → 24). The maximum is 40, so an
        // increase right after the maximum step still leaves 40. The stored size follows each
        // step.
        idleUntil { size() == 22 }
        menu.performIdentifierAction(R.id.menu_inc_font, 0)
        idleUntil { size() == 24 && stored().fontSize == 24 }
        menu.performIdentifierAction(R.id.menu_dec_font, 0)
        idleUntil { size() == 22 && stored().fontSize == 22 }
        menu.performIdentifierAction(R.id.menu_max_font, 0)
        menu.performIdentifierAction(R.id.menu_inc_font, 0)
        idleUntil { size() == 40 && stored().fontSize == 40 }
        // A second activity built now must start at the stored 40. The first activity's menu is
        // then used to reset to the default of 22.
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { (mainFragment(restarted)?.takeIf { it.view != null }?.recyclerView?.adapter as? app.bible.VerseAdapter)?.textSize == 40 }
        menu.performIdentifierAction(R.id.menu_def_font, 0)
        idleUntil { size() == 22 && stored().fontSize == 22 }
    }

    @Test
    fun fontSizeMenuOffersOnlyTheStepsThatChangeTheSize() {
        val activity = startMainScreen()
        val menu = activity.findViewById<Toolbar>(R.id.top_content_toolbar).menu
        idleUntil { mainFragment(activity)!!.adapter.textSize == 22 }
        menu.performIdentifierAction(R.id.menu_max_font, 0)
        // Opening the size menu at the maximum enables decrease and default only; increase and
        // maximum would leave the size unchanged.
        menu.performIdentifierAction(R.id.menu_font_size, 0)
        val enabled = listOf(R.id.menu_dec_font, R.id.menu_def_font, R.id.menu_inc_font, R.id.menu_max_font)
            .map { menu.findItem(it).isEnabled }
        assertEquals(listOf(true, true, false, false), enabled)
    }

    /**
     * Opens a drawer page, captures the HTML loaded into its WebView, and goes back to reading
     * before returning that HTML.
     */
    private fun openPage(activity: MainActivity, item: Int): String {
        openDrawer(activity)
        activity.mNavigationView.menu.performIdentifierAction(item, 0)
        var page: String? = null
        settleDrawer(activity, false) {
            // lastLoadDataWithBaseURL stays null until the page has passed its data to
            // loadDataWithBaseURL.
            page = (currentFragment(activity) as? WebViewFragment)?.webView?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
            page != null
        }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { currentFragment(activity) is MainFragment }
        return page!!
    }

    @Test
    fun helpAndAboutOpenTheirPagesAndBackReturnsToReading() {
        val activity = startMainScreen()
        assertTrue(openPage(activity, R.id.menu_app_help).contains("<h1>Help</h1>"))
        assertTrue(openPage(activity, R.id.menu_app_about).contains("<h1>About</h1>"))
        assertTrue(readingRows(activity).any { it.contains("In the beginning God") })
    }

    @Test
    fun headerLinkAndImageOpenTheSite() {
        val activity = startMainScreen()
        // The header's link and its image must both start a view intent for the same site address.
        for (id in listOf(R.id.nav_link, R.id.img_profile)) {
            activity.mNavigationView.getHeaderView(0).findViewById<View>(id).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("http://www.bible-app.example", intent.dataString)
        }
    }
}
