package app.bible.database;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

public final class FirstIntQuery2 implements Callable<Integer> {
    public final VerseDaoImpl database;
    public final SupportSQLiteQuery query;

    public FirstIntQuery2(final VerseDaoImpl verseDaoImpl, final w4.a_2 query) {
        super();
        this.database = verseDaoImpl;
        this.query = query;
    }

    public Integer call() {
        final Cursor cursor = a9.j_2.t(this.database.database, this.query);
        try {
            Integer value;
            // Only the first row's first column counts. No rows and a NULL value both return null,
            // so callers cannot tell them apart.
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
