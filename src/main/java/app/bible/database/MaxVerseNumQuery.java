/*
 * Reads column 0 of the first row of a caller-supplied query on VerseDaoImpl's database and
 * returns it as a nullable Integer, closing the cursor first.
 */
package app.bible.database;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

public final class MaxVerseNumQuery implements Callable<Integer> {
    public final VerseDaoImpl dao;
    public final SupportSQLiteQuery query;

    public MaxVerseNumQuery(VerseDaoImpl dao, SupportSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Integer call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);

        Integer rc;

        try {
            // With no row, or with a NULL such as SQL MAX() yields over zero rows, the result is
            // null, so callers must check it before unboxing.
            if (cursor.moveToFirst()) {
                boolean isNotNull = !cursor.isNull(0);
                rc = isNotNull ? cursor.getInt(0) : null;
            } else {
                rc = null;
            }
        } finally {
            cursor.close();
        }
        return rc;
    }
}
