/*
 * Reads a count for ChapterNoteDaoImpl. It runs the pooled query, returns column 0 of the first
 * row as an Integer, then closes the cursor and releases the query in finally. A missing row or a
 * NULL value gives null.
 */
package app.bible.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class ChapterNoteCountQuery implements Callable<Integer> {
    public final ChapterNoteDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ChapterNoteCountQuery(final ChapterNoteDaoImpl chapterNoteDaoImpl, final RoomSQLiteQuery query) {
        super();
        this.dao = chapterNoteDaoImpl;
        this.query = query;
    }

    public Integer call() {
        final RoomDatabase db = this.dao.database;
        final Cursor cursor = DBUtil.query(db, this.query, false, null);
        try {
            Integer value;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                // For the COUNT query the DAO builds, SQLite yields exactly one non-NULL row, so a
                // table with no matching notes gives 0 here, not null.
                value = cursor.getInt(0);
            }
            else {
                value = null;
            }
            return value;
        }
        finally {
            cursor.close();
            // release() runs after the cursor closes, on both success and failure.
            this.query.release();
        }
    }
}
