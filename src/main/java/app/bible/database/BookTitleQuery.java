/*
 * Runs the pooled, already bound query handed over by BookTitleDaoImpl and returns the first row's
 * column 0 as a string. An empty result and a NULL value both give null. After reading, the query
 * goes back to Room's pool, so an instance must not be called a second time.
 */
package app.bible.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class BookTitleQuery implements Callable<String> {
    public final BookTitleDaoImpl dao;
    public final RoomSQLiteQuery query;

    public BookTitleQuery(final BookTitleDaoImpl bookTitleDaoImpl, final RoomSQLiteQuery query) {
        super();
        this.dao = bookTitleDaoImpl;
        this.query = query;
    }

    public String call() {
        final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            String string;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                string = cursor.getString(0);
            }
            else {
                string = null;
            }
            return string;
        }
        finally {
            cursor.close();
            // release() runs after the cursor closes, on both the normal and the throwing path.
            this.query.release();
        }
    }
}
