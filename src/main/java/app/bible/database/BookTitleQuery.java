package app.bible.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class BookTitleQuery implements Callable<String> {
    public final BookTitleDaoImpl database;
    public final s4.r_2 query;

    public BookTitleQuery(final BookTitleDaoImpl bookTitleDaoImpl, final s4.r_2 query) {
        super();
        this.database = bookTitleDaoImpl;
        this.query = query;
    }

    public String call() {
        final Cursor cursor = a9.j_2.t(this.database.database, this.query);
        try {
            String string;
            // Only the first row is read. A missing book and a NULL title both give null.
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
            // i() runs after the cursor closes, on both the normal and the throwing path.
            this.query.i();
        }
    }
}
