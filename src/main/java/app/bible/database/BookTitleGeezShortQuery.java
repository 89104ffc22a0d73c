/*
 * Returns column 0 of the first row of a prepared query as a string. It gives null when there is
 * no row or the column is NULL. It takes over the pooled query that BookTitleDaoImpl acquired and
 * bound, and releases it after reading, so each instance serves one call.
 */
package app.bible.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class BookTitleGeezShortQuery implements Callable<String> {
    public final BookTitleDaoImpl dao;
    public final RoomSQLiteQuery query;

    public BookTitleGeezShortQuery(final BookTitleDaoImpl bookTitleDaoImpl, final RoomSQLiteQuery query) {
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
            // release() follows cursor.close() in finally, so it runs even when reading throws.
            this.query.release();
        }
    }
}
