package app.bible.database;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

/**
 * Reads column 0 of the first row as a String, such as the refList of a verse link. No rows and a
 * NULL value both give null.
 */
public final class RefListQuery implements Callable<String> {
    public final VerseDaoImpl dao;
    public final SupportSQLiteQuery query;

    public RefListQuery(final VerseDaoImpl verseDaoImpl, final SupportSQLiteQuery query) {
        this.dao = verseDaoImpl;
        this.query = query;
    }

    public String call() {
        final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        }
        finally {
            cursor.close();
        }
    }
}
