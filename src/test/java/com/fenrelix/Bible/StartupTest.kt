/*
 * Runs the app's startup under Robolectric: the application's own process start, the splash
 * activity's database install or upgrade, and the preference store's persistence across a reopen.
 * Before each test, freshPreferences points the process-wide preference singleton at this test's
 * files. startSplash builds ControllerActivity, idles the main looper until that activity starts
 * another, and returns the started class name. query opens the installed file read-only, apart
 * from the app's own connection, so the tests can check its tables and version directly.
 */
package com.fenrelix.Bible

import android.database.sqlite.SQLiteDatabase
import app.preferences.AppPreferences
import app.preferences.ContentPreferences
import app.util.FontUtil
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartupTest {
    /**
     * A getter, not a stored value, so each use reads INSTANCE again, including after open() in
     * the last test replaces the store.
     */
    private val prefs get() = AppPreferences.INSTANCE!!
    /**
     * Also a getter: each test has its own application, so the path is resolved in the current
     * one.
     */
    private val dbFile get() = BibleApp.app().getDatabasePath("TigrignaBible.db")

    @Before
    fun setUp() = freshPreferences()

    /** Starts the splash screen and runs it until it starts the next activity. */
    private fun startSplash(): String {
        val activity = Robolectric.buildActivity(ControllerActivity::class.java).setup().get()
        assertEquals(FontUtil.getTypeface(), activity.getBinding().appText.typeface)
        val shadow = shadowOf(activity)
        // peekNextStartedActivity leaves the intent queued, and nextStartedActivity below then
        // takes it; idleUntil fails after 20 seconds.
        idleUntil { shadow.peekNextStartedActivity() != null }
        return shadow.nextStartedActivity.component!!.className
    }

    /**
     * Each row becomes its columns joined by ", ". For example, the row (43, 1, 'kept note') reads
     * "43, 1, kept note". The sequence ends at the first null, when moveToNext finds no further
     * row.
     */
    private fun query(sql: String): List<String> =
        SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c ->
                generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString { c.getString(it) } else null }.toList()
            }
        }

    @Test
    fun processStartAppliesSettingsAndBuildsTheBookTable() {
        // No activity runs here: the application's start alone must have built the book list and
        // the sample widths.
        assertEquals(66, BibleApp.app().bookList.size)
        assertEquals("Genesis", BibleApp.app().getBookInfo(1).name)
        // An id past 66, here 99, is expected to give the same entry as book 40.
        assertEquals(BibleApp.app().getBookInfo(40), BibleApp.app().getBookInfo(99))
        assertTrue(BibleApp.sampleWidths.all { it > 0 })
        assertTrue(BibleApp.sampleWidths[4] > BibleApp.sampleWidths[0])
    }

    @Test
    fun firstStartInstallsTheDatabaseAndStartsTheMainScreen() {
        assertEquals("com.fenrelix.Bible.MainActivity", startSplash())
        // The file's own version stamp and the store's databaseVersion (checked below) must both
        // read 400.
        assertEquals(listOf("400"), query("PRAGMA user_version"))
        assertEquals(listOf("66"), query("SELECT count(*) FROM Books"))
        runBlocking {
            assertEquals(400, prefs.databaseVersionFlow.first())
            assertEquals(1, prefs.upgradeVersionFlow.first())
            val position = prefs.contentPreferencesFlow.first()
            // Expected first-start position: book 1, chapter 0, verse 1, version 2.
            assertEquals(listOf(1, 0, 1, 2), listOf(position.bookId, position.chapterId, position.verseNum, position.bibleVersion))
        }
    }

    @Test
    fun upgradeKeepsChapterNotesAndBookmarks() {
        // In a fresh test the databases folder may not exist yet, and openOrCreateDatabase does
        // not create parent folders.
        dbFile.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(dbFile, null).use { db ->
            db.execSQL("CREATE TABLE ChapterNotes (_id INTEGER PRIMARY KEY, bookId INTEGER, chapterId INTEGER, note TEXT)")
            db.execSQL("CREATE TABLE Bookmarks (_id INTEGER PRIMARY KEY, bibleId INTEGER, bookId INTEGER, chapterId INTEGER, verseNum INTEGER, tagged INTEGER)")
            db.execSQL("INSERT INTO ChapterNotes VALUES (7, 43, 1, 'kept note')")
            db.execSQL("INSERT INTO Bookmarks VALUES (9, 4, 43, 1, 3, 1)")
        }
        // A stored version of 390, below the 400 a first start records, makes this file look like
        // an older install that holds only user tables and no Books.
        runBlocking { prefs.updateDatabaseVersion(390) }

        assertEquals("com.fenrelix.Bible.MainActivity", startSplash())
        assertEquals(listOf("66"), query("SELECT count(*) FROM Books"))
        assertEquals(listOf("43, 1, kept note"), query("SELECT bookId, chapterId, note FROM ChapterNotes"))
        assertEquals(listOf("4, 43, 1, 3, 1"), query("SELECT bibleId, bookId, chapterId, verseNum, tagged FROM Bookmarks"))
        runBlocking { assertEquals(400, prefs.databaseVersionFlow.first()) }
    }

    @Test
    fun aSettingWrittenIsReadBackAfterTheStoreIsReopened() = runBlocking {
        // A separate file, so this store shares nothing with the app's default one.
        val file = File(BibleApp.app().filesDir, "reopened.preferences_pb")
        fun open(scope: CoroutineScope) = PreferenceDataStoreFactory.create(scope = scope) { file }
            .also { AppPreferences.INSTANCE = null; AppPreferences.initialize(it) }

        val firstScope = CoroutineScope(Dispatchers.IO + Job())
        open(firstScope)
        val written = ContentPreferences().apply { bookId = 43; chapterId = 3; verseNum = 16; verseId = 500; bibleVersion = 4 }
        prefs.updateContentPreferences(written)
        prefs.updateAudioSource(2)
        prefs.updateAudioPath("/audio/")
        prefs.updateZipPermissions(true)
        // DataStore allows one active instance per file in a process, so the first store's scope
        // is cancelled and joined before the same file is opened again.
        firstScope.coroutineContext[Job]!!.cancelAndJoin()

        open(CoroutineScope(Dispatchers.IO + Job()))
        val read = prefs.contentPreferencesFlow.first()
        assertEquals(listOf(43, 3, 16, 500, 4), listOf(read.bookId, read.chapterId, read.verseNum, read.verseId, read.bibleVersion))
        val audio = prefs.audioPreferencesFlow.first()
        // obbPermission is never written, so it must come back as its default, false.
        assertEquals(listOf<Any>(2, "/audio/", true, false), listOf(audio.audioSource, audio.audioPath, audio.zipPermissions, audio.obbPermission))
    }
}
