/*
 * Reads the first column of the first row of a prepared query as an Integer. It gives null when
 * there is no row or the value is SQL NULL, then closes the cursor and releases the query.
 */
package app.bible.database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;


import java.util.concurrent.Callable;

public final class FindHistoryIdCallable implements Callable {
    public final HistoryDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public FindHistoryIdCallable(HistoryDao_Impl historyDao, RoomSQLiteQuery roomSQLiteQuery) {
        dao = historyDao;
        statement = roomSQLiteQuery;
    }

    @Override
    public final Integer call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            Integer num = null;
            if (cursor.moveToFirst()) {
                // Checked first, so a NULL value stays null instead of being read by getInt.
                if (!cursor.isNull(0)) {
                    num = cursor.getInt(0);
                }
            }
            return num;
        } finally {
            // Both close() and release() run in finally, whether or not reading the cursor throws.
            cursor.close();
            statement.release();
        }
    }
}
