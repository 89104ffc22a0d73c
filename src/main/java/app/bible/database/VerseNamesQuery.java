/*
 * Gives VerseDaoImpl.getVerseNames its String[], with one entry per result row. The array is sized
 * from the cursor's count, and the cursor is closed in finally.
 */
package app.bible.database;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

public final class VerseNamesQuery implements Callable<String[]> {
    public final VerseDaoImpl dao;
    public final SupportSQLiteQuery query;

    public VerseNamesQuery(final VerseDaoImpl verseDaoImpl, final SupportSQLiteQuery query) {
        super();
        this.dao = verseDaoImpl;
        this.query = query;
    }

    // Reads the first column of every row.
    public String[] call() {
        final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            final String[] values = new String[cursor.getCount()];
            int i = 0;
            while (true) {
                while (cursor.moveToNext()) {
                    // Column 0 is read by position, so the query's first selected column supplies
                    // every entry. For example, rows "a", NULL, "c" give {"a", null, "c"}.
                    values[i] = cursor.isNull(0) ? null : cursor.getString(0);
                    ++i;
                }
                return values;
            }
        }
        finally {
            cursor.close();
        }
    }
}
