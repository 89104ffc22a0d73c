package app.ui.handlers

import android.content.ContentValues
import android.database.Cursor
import app.preferences.ChapterNotes
import app.preferences.Bookmark
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.ControllerActivity
import kotlinx.coroutines.CoroutineScope
import net.sqlcipher.database.SQLiteDatabase

/**
 * Saved notes and bookmarks are read from the existing database first, because
 * copyDatabaseFromAssets below replaces it and they would otherwise be lost.
 */
suspend fun CoroutineScope.migrateBackupCoroutine(activity: ControllerActivity) {
    val controller1 = activity
    // Version 375 is the boundary. At or above it the usual opener is used; below it the older
    // database file is opened directly by path.
    val myDB: SQLiteDatabase? = if (controller1.savedDatabaseVersion >= 375) {
        ControllerActivity.openDatabase(controller1)
    } else {
        SQLiteDatabase.openDatabase(
            BibleApp.appContext().getDatabasePath("TigrignaBible.db").absolutePath,
            "",
            null,
            SQLiteDatabase.OPEN_READWRITE
        )
    }
    // If the old database cannot be opened, verseList and chapterList keep whatever they already
    // held, and that is what gets written back.
    if (myDB != null) {
        var i: Int
        val noteList = java.util.ArrayList<ChapterNotes>()
        val projection = arrayOf("_id", "bookId", "chapterId", "Note")
        // A query error (for example a missing table) is swallowed, and the list keeps only the
        // rows read so far.
        try {
            val c: Cursor? = myDB.query(
                "ChapterNotes",
                projection,
                null,
                null,
                null,
                null,
                "bookId,chapterId"
            )
            if (c != null && c.count > 0) {
                c.moveToFirst()
                while (!c.isAfterLast) {
                    val note = ChapterNotes(0)
                    note.noteId = c.getInt(0)
                    note.bookId = c.getInt(1)
                    note.chapterId = c.getInt(2)
                    note.note = c.getString(3)
                    noteList.add(note)
                    c.moveToNext()
                }
            }
            c?.close()
        } catch (e: Exception) {
            // No notes possible, ignore
        }
        // The saved notes are held on the activity until the database has been replaced.
        controller1.verseList = noteList
        val bookmarkList = ArrayList<Bookmark>()
        if (controller1.savedDatabaseVersion < 375) {
            // tables and ids are parallel arrays: Verses maps to 2, VersesKJV to 4 and VersesWEB
            // to 5. Keep the two arrays the same length and order.
            val tables = arrayOf("Verses", "VersesKJV", "VersesWEB")
            val ids = intArrayOf(
                2,
                4,
                5
            )
            // Each table has its own try, so a failure in one table does not stop the others being
            // read.
            for (i1 in 0..2) {
                val query =
                    "SELECT _id, " + "bookId, chapterId, verseNum, tagged FROM " + tables[i1] + " WHERE contentId=2 AND tagged>0"
                i = ids[i1]
                try {
                    val c2: Cursor? = myDB.rawQuery(query, null)
                    if (c2 != null && c2.count > 0) {
                        c2.moveToFirst()
                        while (!c2.isAfterLast) {
                            val id = c2.getInt(0)
                            val verseId = c2.getInt(1)
                            val chapterId = c2.getInt(2)
                            val verseNum = c2.getInt(3)
                            val startVerse = c2.getInt(4)
                            bookmarkList.add(
                                Bookmark(
                                    id,
                                    i,
                                    verseId,
                                    chapterId,
                                    verseNum,
                                    startVerse
                                )
                            )
                            c2.moveToNext()
                        }
                    }
                    c2?.close()
                } catch (e: Exception) {
                    // No bookmarks possible, ignore
                }
            }
        } else {
            // Newer databases keep bookmarks in a single table, with the Bible held in the bibleId
            // column.
            val query =
                "SELECT bookId,chapterId,verseNum,tagged,bibleId FROM Bookmarks WHERE tagged > 0 ORDER BY bibleId,bookId,chapterId,verseNum"
            try {
                val c1: Cursor? = myDB.rawQuery(query, null)
                if (c1 != null && c1.count > 0) {
                    c1.moveToFirst()
                    while (!c1.isAfterLast) {
                        val verseId = c1.getInt(0)
                        val chapterId = c1.getInt(1)
                        val verseNum = c1.getInt(2)
                        val startVerse = c1.getInt(3)
                        i = c1.getInt(4)
                        bookmarkList.add(
                            Bookmark(
                                i,
                                verseId,
                                chapterId,
                                verseNum,
                                startVerse,
                                1,
                                0
                            )
                        )
                        c1.moveToNext()
                    }
                }
                c1?.close()
            } catch (e: Exception) {
                // No bookmarks possible, ignore
            }
        }
        controller1.chapterList = bookmarkList
        myDB.close()
    }
    // Notes and bookmarks are written back only if the copy reports success. A database version is
    // recorded whenever the file exists afterwards.
    val restoreSuccess = ControllerActivity.copyDatabaseFromAssets(controller1)
    ControllerActivity.refreshDatabaseExists(controller1)
    if (controller1.databaseExists) {
        ControllerActivity.setDatabaseVersion(controller1)
    }
    if (restoreSuccess) {
        // Write the saved notes and bookmarks back into the fresh database
        val myDB = ControllerActivity.openDatabase(controller1)
        if (myDB != null) {
            val notes = controller1.verseList
            if (!notes.isEmpty()) {
                try {
                    // Rows in the fresh database are cleared so that only the saved notes remain.
                    // _id is not copied, so the notes get new ids.
                    myDB.delete("ChapterNotes", null, null)
                    myDB.beginTransaction()
                    try {
                        // Any exception thrown before setTransactionSuccessful rolls back every
                        // insert for this table.
                        for (note in notes) {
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
            val bookmarks = controller1.chapterList
            if (!bookmarks.isEmpty()) {
                try {
                    val size = bookmarks.size
                    // The fresh Bookmarks table is emptied before the saved rows are inserted
                    // inside one transaction.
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
    // These calls run whether or not the restore succeeded.
    ControllerActivity.updateVersionPreferences(controller1)
    ControllerActivity.launchVersionUpdate(controller1)
}

suspend fun CoroutineScope.MigrateBackupCoroutine(activity: ControllerActivity) = migrateBackupCoroutine(activity)
