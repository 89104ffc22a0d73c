package app.bible.database;

import android.database.Cursor;

import s4.r_2;

import java.util.concurrent.Callable;

/**
 * Returns column 0 of the first row, or null when there are no rows or that value is SQL NULL.
 */
public final class FindHistoryIdCallable implements Callable {
    public final HistoryDao_Impl dao;
    public final r_2 statement;

    public FindHistoryIdCallable(HistoryDao_Impl being, r_2 roomSQLiteQuery) {
        dao = being;
        statement = roomSQLiteQuery;
    }

    @Override
    public final Integer call() {
        Cursor cursor = a9.j_2.t(dao.database, statement);
        try {
            Integer num = null;
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    num = cursor.getInt(0);
                }
            }
            return num;
        } finally {
            // Both close() and i() run in finally, whether or not reading the cursor throws.
            cursor.close();
            statement.i();
        }
    }
}
