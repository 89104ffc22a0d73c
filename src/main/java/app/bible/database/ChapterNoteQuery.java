/*
 * Maps the first row of a ChapterNotes query to one ChapterNotes object for
 * ChapterNoteDaoImpl.getChapterNote. It looks up the four columns by name and reads one row. The
 * cursor is closed and the pooled query released in finally, on success and failure alike.
 */
package app.bible.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.preferences.ChapterNotes;

public final class ChapterNoteQuery implements Callable<ChapterNotes> {
    public final ChapterNoteDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ChapterNoteQuery(final ChapterNoteDaoImpl chapterNoteDaoImpl, final RoomSQLiteQuery query) {
        super();
        this.dao = chapterNoteDaoImpl;
        this.query = query;
    }

    // Returns null when no note exists for the chapter.
    public ChapterNotes call() {
        final RoomDatabase db = this.dao.database;
        final Cursor cursor = DBUtil.query(db, this.query, false, null);
        try {
            // getColumnIndexOrThrow makes a result lacking any of these four names throw
            // IllegalArgumentException here. VerseListQuery instead reads a missing column with a
            // default.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            final int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            final int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            ChapterNotes entity = null;
            // Only the first row is read; any further matches are ignored.
            if (cursor.moveToFirst()) {
                final int id = cursor.getInt(idIndex);
                final int bookId = cursor.getInt(bookIdIndex);
                final int chapterId = cursor.getInt(chapterIdIndex);
                String note;
                // Only note is checked for NULL; the three int columns are read as they are.
                if (cursor.isNull(noteIndex)) {
                    note = null;
                }
                else {
                    note = cursor.getString(noteIndex);
                }
                entity = new ChapterNotes(id, bookId, chapterId, note);
            }
            return entity;
        }
        finally {
            cursor.close();
            // release() runs in finally after close(), even when reading a column throws.
            this.query.release();
        }
    }
}
