/*
 * Runs a caller-built SupportSQLiteQuery against VerseDaoImpl's database and hands back one
 * integer cell, for countSearchRows. Unlike the pooled RoomSQLiteQuery callables, it only closes
 * the cursor in finally, because SupportSQLiteQuery has no release step. The SQL alone decides
 * what column 0 holds.
 */
package app.bible.database;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

public final class CountSearchRowsQuery implements Callable<Integer> {
    public final VerseDaoImpl dao;
    public final SupportSQLiteQuery query;

    public CountSearchRowsQuery(final VerseDaoImpl verseDaoImpl, final SupportSQLiteQuery query) {
        super();
        this.dao = verseDaoImpl;
        this.query = query;
    }

    public Integer call() {
        final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            Integer value;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getInt(0);
            }
            else {
                value = null;
            }
            return value;
        }
        finally {
            cursor.close();
        }
    }
}
