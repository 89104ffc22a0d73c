package app.bible.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads the count from column 0 of the first row. Gives null if there is no row or the value is
 * NULL.
 */
public final class TaggedBookmarkCountCallable implements Callable<Integer> {
    public final BookmarkDaoImpl owner;
    public final s4.r_2 statement;

    public TaggedBookmarkCountCallable(BookmarkDaoImpl owner, s4.r_2 statement) {
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public Integer call() {
        s4.p_2 database = owner.database;
        s4.r_2 statement = this.statement;
        Cursor cursor = a9.j_2.t(database, statement);

        Integer count;

        try {
            if (cursor.moveToFirst()) {
                boolean isNotNull = !cursor.isNull(0);
                count = isNotNull ? cursor.getInt(0) : null;
            } else {
                count = null;
            }
        } finally {
            cursor.close();
            // statement.i() runs after the cursor closes, inside finally, so it runs even when
            // reading throws.
            statement.i();
        }
        return count;
    }
}
