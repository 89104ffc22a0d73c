/*
 * Runs the pooled count query that BookmarkDaoImpl.countTaggedBookmarks builds and binds. It
 * returns column 0 of the first row as an Integer, then hands the query back to Room's pool.
 */
package app.bible.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class TaggedBookmarkCountCallable implements Callable<Integer> {
    public final BookmarkDaoImpl owner;
    public final RoomSQLiteQuery statement;

    public TaggedBookmarkCountCallable(BookmarkDaoImpl owner, RoomSQLiteQuery statement) {
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public Integer call() {
        RoomDatabase database = owner.database;
        RoomSQLiteQuery statement = this.statement;
        Cursor cursor = DBUtil.query(database, statement, false, null);

        Integer count;

        try {
            // A COUNT(*) query always returns one non-NULL row, so in practice this yields the
            // count, for example 0 when no bookmark of the bible is tagged. The null branches
            // cover an empty or NULL result.
            if (cursor.moveToFirst()) {
                boolean isNotNull = !cursor.isNull(0);
                count = isNotNull ? cursor.getInt(0) : null;
            } else {
                count = null;
            }
        } finally {
            cursor.close();
            // statement.release() runs after the cursor closes, inside finally, so it runs even when
            // reading throws.
            statement.release();
        }
        return count;
    }
}
