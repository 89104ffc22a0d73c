/*
 * Carries a user's chapter notes and bookmarks across a database refresh. It reads them from the
 * existing database into activity.noteList and activity.bookmarkList, closes that database, and
 * copies a fresh one from assets. If the copy succeeded, it reopens the database and replaces the
 * ChapterNotes and Bookmarks rows with the saved lists. Where the old bookmarks come from depends
 * on activity.savedDatabaseVersion: below 375 they are read from three verse tables, otherwise
 * from one Bookmarks table. Version preferences are updated and the version update is launched
 * last in every case.
 */
package app.ui.handlers

import android.content.ContentValues
import android.database.Cursor
import app.preferences.ChapterNotes
import app.preferences.Bookmark
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.ControllerActivity
import kotlinx.coroutines.CoroutineScope
import net.sqlcipher.database.SQLiteDatabase

suspend fun CoroutineScope.migrateBackupCoroutine(activity: ControllerActivity) {
    // A saved version of 375 or more opens through ControllerActivity.openDatabase; anything
    // lower, say 374, opens the database file by its path in read-write mode.
    val myDB: SQLiteDatabase? = if (activity.savedDatabaseVersion >= 375) {
        ControllerActivity.openDatabase(activity)
    } else {
        SQLiteDatabase.openDatabase(
            BibleApp.appContext().getDatabasePath("TigrignaBible.db").absolutePath,
            "",
            null,
            SQLiteDatabase.OPEN_READWRITE
        )
    }
    // If the old database cannot be opened, noteList and bookmarkList keep whatever they already
    // held, and that is what gets written back.
    if (myDB != null) {
        // bibleId is set once per table in the old layout and once per row in the new one, before
        // each Bookmark is built.
        var bibleId: Int
        val noteList = java.util.ArrayList<ChapterNotes>()
        val projection = arrayOf("_id", "bookId", "chapterId", "Note")
        // A failed query, for example on a missing table, is swallowed, which leaves noteList
        // empty or only partly filled.
        try {
            val notesCursor: Cursor? = myDB.query(
                "ChapterNotes",
                projection,
                null,
                null,
                null,
                null,
                "bookId,chapterId"
            )
            // Column indices follow the projection order: 0 is _id, 1 bookId, 2 chapterId and 3
            // Note. Rows come sorted by bookId, then chapterId.
            if (notesCursor != null && notesCursor.count > 0) {
                notesCursor.moveToFirst()
                while (!notesCursor.isAfterLast) {
                    val note = ChapterNotes(0)
                    note.noteId = notesCursor.getInt(0)
                    note.bookId = notesCursor.getInt(1)
                    note.chapterId = notesCursor.getInt(2)
                    note.note = notesCursor.getString(3)
                    noteList.add(note)
                    notesCursor.moveToNext()
                }
            }
            notesCursor?.close()
        } catch (e: Exception) {
            // No notes possible, ignore
        }
        // The activity holds the saved lists between closing this database and writing into the
        // fresh one.
        activity.noteList = noteList
        val bookmarkList = ArrayList<Bookmark>()
        if (activity.savedDatabaseVersion < 375) {
            val tables = arrayOf("Verses", "VersesKJV", "VersesWEB")
            val ids = intArrayOf(
                2,
                4,
                5
            )
            // tables and ids are paired by index, so rows from VersesKJV get bibleId 4 and rows
            // from VersesWEB get bibleId 5.
            for (tableIndex in 0..2) {
                val query =
                    "SELECT _id, " + "bookId, chapterId, verseNum, tagged FROM " + tables[tableIndex] + " WHERE contentId=2 AND tagged>0"
                bibleId = ids[tableIndex]
                // Each table has its own try, so a failing table is skipped while bookmarks
                // already gathered from earlier tables are kept.
                try {
                    val versesCursor: Cursor? = myDB.rawQuery(query, null)
                    if (versesCursor != null && versesCursor.count > 0) {
                        versesCursor.moveToFirst()
                        while (!versesCursor.isAfterLast) {
                            // The cursor's bookId and tagged columns land in variables named
                            // verseId and startVerse. The six-value Bookmark constructor receives
                            // the row's _id first.
                            val id = versesCursor.getInt(0)
                            val verseId = versesCursor.getInt(1)
                            val chapterId = versesCursor.getInt(2)
                            val verseNum = versesCursor.getInt(3)
                            val startVerse = versesCursor.getInt(4)
                            bookmarkList.add(
                                Bookmark(
                                    id,
                                    bibleId,
                                    verseId,
                                    chapterId,
                                    verseNum,
                                    startVerse
                                )
                            )
                            versesCursor.moveToNext()
                        }
                    }
                    versesCursor?.close()
                } catch (e: Exception) {
                    // No bookmarks possible, ignore
                }
            }
        } else {
            // The newer layout reads every tagged row of Bookmarks, each with its own bibleId,
            // sorted by bibleId, book, chapter and verse.
            val query =
                "SELECT bookId,chapterId,verseNum,tagged,bibleId FROM Bookmarks WHERE tagged > 0 ORDER BY bibleId,bookId,chapterId,verseNum"
            try {
                val bookmarksCursor: Cursor? = myDB.rawQuery(query, null)
                if (bookmarksCursor != null && bookmarksCursor.count > 0) {
                    bookmarksCursor.moveToFirst()
                    while (!bookmarksCursor.isAfterLast) {
                        val verseId = bookmarksCursor.getInt(0)
                        val chapterId = bookmarksCursor.getInt(1)
                        val verseNum = bookmarksCursor.getInt(2)
                        val startVerse = bookmarksCursor.getInt(3)
                        bibleId = bookmarksCursor.getInt(4)
                        // This Bookmark is built from seven values ending in 1 and 0; no _id is
                        // read in this layout.
                        bookmarkList.add(
                            Bookmark(
                                bibleId,
                                verseId,
                                chapterId,
                                verseNum,
                                startVerse,
                                1,
                                0
                            )
                        )
                        bookmarksCursor.moveToNext()
                    }
                }
                bookmarksCursor?.close()
            } catch (e: Exception) {
                // No bookmarks possible, ignore
            }
        }
        activity.bookmarkList = bookmarkList
        myDB.close()
    }
    // The copy's result decides whether saved data is written back. The version is still recorded
    // whenever a database file exists afterwards.
    val restoreSuccess = ControllerActivity.copyDatabaseFromAssets(activity)
    ControllerActivity.refreshDatabaseExists(activity)
    if (activity.databaseExists) {
        ControllerActivity.setDatabaseVersion(activity)
    }
    if (restoreSuccess) {
        // Write the saved notes and bookmarks back into the fresh database
        val myDB = ControllerActivity.openDatabase(activity)
        if (myDB != null) {
            val notes = activity.noteList
            // An empty saved list skips the delete, so the ChapterNotes rows copied from assets
            // stay.
            if (!notes.isEmpty()) {
                try {
                    myDB.delete("ChapterNotes", null, null)
                    myDB.beginTransaction()
                    // An exception from any insert skips setTransactionSuccessful, so
                    // endTransaction rolls back every insert for this table and the outer catch
                    // swallows the error.
                    try {
                        for (note in notes) {
                            // _id is not put into the values, so the noteId read earlier is not
                            // carried over.
                            val values = ContentValues()
                            values.put("bookId", note.bookId)
                            values.put("chapterId", note.chapterId)
                            values.put("note", note.note)
                            myDB.insertWithOnConflict(
                                "ChapterNotes",
                                null,
                                values,
                                SQLiteDatabase.CONFLICT_ABORT
                            )
                        }
                        myDB.setTransactionSuccessful()
                    } finally {
                        myDB.endTransaction()
                    }
                } catch (e: Exception) {
                }
            }
            val bookmarks = activity.bookmarkList
            // Bookmarks follow the same pattern: only a non-empty list clears the table, and one
            // failed insert rolls back all bookmark inserts.
            if (!bookmarks.isEmpty()) {
                try {
                    val size = bookmarks.size
                    myDB.delete("Bookmarks", null, null)
                    myDB.beginTransaction()
                    try {
                        for (i in 0..<size) {
                            val book = bookmarks[i]
                            val values = ContentValues()
                            values.put("bookId", book.bookId)
                            values.put("chapterId", book.chapterId)
                            values.put("verseNum", book.verseNum)
                            values.put("tagged", book.tagged)
                            values.put("bibleId", book.bibleId)
                            myDB.insertWithOnConflict(
                                "Bookmarks",
                                null,
                                values,
                                SQLiteDatabase.CONFLICT_FAIL
                            )
                        }
                        myDB.setTransactionSuccessful()
                    } finally {
                        myDB.endTransaction()
                    }
                } catch (e: Exception) {
                }
            }
            myDB.close()
        }
    }
    // These run whether or not the old database opened or the copy succeeded.
    ControllerActivity.updateVersionPreferences(activity)
    ControllerActivity.launchVersionUpdate(activity)
}

/**
 * Capitalised alias that only delegates to migrateBackupCoroutine.
 */
suspend fun CoroutineScope.MigrateBackupCoroutine(activity: ControllerActivity) = migrateBackupCoroutine(activity)
