package com.fenrelix.Bible

import android.os.Looper
import app.bible.database.BibleRepository
import app.preferences.AppPreferences
import app.preferences.dataStore
import com.fenrelix.Bible.Database.BibleRoomDatabase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.flow.first

/** Runs the main looper, moving its clock on, until [done] holds; the stores work on other threads. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

private var lastApp: BibleApp? = null

/**
 * Each test has its own application and files, but the process-wide preference store outlives a
 * test: this points it at the current test's files, as a new process would.
 */
fun freshPreferences() {
    val app = BibleApp.app()
    // The first process start reads the stored version into BibleApp.bibleVersion, then writes
    // its audio path: the test's own writes wait for it, or the late read would undo them.
    val audioPath = app.filesDir.absolutePath + java.io.File.separator
    if (lastApp == null) idleUntil { kotlinx.coroutines.runBlocking { app.dataStore.data.first()[AppPreferences.AUDIO_PATH] } == audioPath }
    if (lastApp != null && lastApp !== app) {
        // The process start of this test read the old store: it finishes before the store moves.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val delegate = Class.forName("app.preferences.AppPreferencesKt")
            .getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        AppPreferences.INSTANCE = null
        AppPreferences.initialize(app.dataStore)
    }
    lastApp = app
}

/**
 * Installs the content database as a first start does (copy from the assets, version stamp) and
 * opens the repository on it. Room's database object outlives a test, and each test has its own
 * files, so the one an earlier test opened is closed and dropped first.
 */
fun installedRepository(): BibleRepository {
    BibleRoomDatabase.instance?.close()
    BibleRoomDatabase.instance = null
    Robolectric.buildActivity(ControllerActivity::class.java).get().run {
        copyDatabaseFromAssets()
        setDatabaseVersion()
    }
    return BibleRepository()
}

/**
 * Robolectric binds services only to a binder it is given: this hands it the playback service's
 * own, as Android would when MainActivity's MediaController connects.
 */
fun bindablePlaybackService() {
    val app = BibleApp.app()
    val service = org.robolectric.Robolectric.buildService(com.fenrelix.Bible.AudioPlayer.PlaybackService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(
        android.content.ComponentName(app, com.fenrelix.Bible.AudioPlayer.PlaybackService::class.java),
        service.onBind(android.content.Intent(androidx.media3.session.MediaSessionService.SERVICE_INTERFACE)))
}

/**
 * Opens the app at the main screen as a returning reader: the content database installed, the
 * stored position (book, chapter, verse number, version) in the preferences, then MainActivity
 * started and run until the reading screen shows its rows.
 */
fun startMainScreen(bookId: Int = 1, chapterId: Int = 1, verseNum: Int = 1, version: Int = 4): MainActivity {
    installedRepository()
    kotlinx.coroutines.runBlocking {
        val prefs = app.preferences.AppPreferences.INSTANCE!!
        prefs.updateDatabaseVersion(400)
        prefs.updatePreferenceVersion(1)
        val position = prefs.contentPreferencesFlow.first().apply {
            this.bookId = bookId; this.chapterId = chapterId; this.verseNum = verseNum; bibleVersion = version
        }
        prefs.updateContentPreferences(position)
    }
    // No chapter plays here: the MediaController finds no service to bind, as when none runs.
    shadowOf(BibleApp.app()).declareComponentUnbindable(
        android.content.ComponentName(BibleApp.app(), com.fenrelix.Bible.AudioPlayer.PlaybackService::class.java))
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idleUntil { (mainFragment(activity)?.takeIf { it.view != null }?.recyclerView?.adapter?.itemCount ?: 0) > 0 }
    return activity
}

/** The fragment on screen in the activity's navigation host. */
fun currentFragment(activity: MainActivity): androidx.fragment.app.Fragment? =
    activity.navHostFragment.childFragmentManager.primaryNavigationFragment

fun mainFragment(activity: MainActivity) =
    currentFragment(activity) as? com.fenrelix.Bible.Fragments.MainFragment

/** The texts of the rows the reading screen holds (all of them, laid out or not). */
fun readingRows(activity: MainActivity): List<String> =
    mainFragment(activity)!!.adapter.verses.map { (it.rendered ?: it.text).toString() }
