/*
 * Runs a per-book notes query on the DAO's database and builds one ChapterNotes per row, holding
 * id, book id, chapter id and note text. Column indexes are resolved first, and the array is sized
 * from the row count. The cursor is closed and the RoomSQLiteQuery released in finally, whether or
 * not a read throws.
 */
package app.bible.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.preferences.ChapterNotes;

/**
 * Maps every row of a book's notes to a ChapterNotes, in cursor order.
 */
public final class ChapterNotesByBookQuery implements Callable<ChapterNotes[]> {
    public final ChapterNoteDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ChapterNotesByBookQuery(final ChapterNoteDaoImpl chapterNoteDaoImpl, final RoomSQLiteQuery query) {
        this.dao = chapterNoteDaoImpl;
        this.query = query;
    }

    public ChapterNotes[] call() {
        final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Each of the four columns must appear under these names, or getColumnIndexOrThrow
            // throws before any row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            final int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            final int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            final ChapterNotes[] notes = new ChapterNotes[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                notes[index++] = new ChapterNotes(cursor.getInt(idIndex), cursor.getInt(bookIdIndex),
                        cursor.getInt(chapterIdIndex), cursor.getString(noteIndex));
            }
            return notes;
        }
        finally {
            cursor.close();
            this.query.release();
        }
    }
}
