package app.bible.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class ChapterNoteCountQuery implements Callable<Integer> {
    public final ChapterNoteDaoImpl dao;
    public final s4.r_2 query;

    public ChapterNoteCountQuery(final ChapterNoteDaoImpl chapterNoteDaoImpl, final s4.r_2 query) {
        super();
        this.dao = chapterNoteDaoImpl;
        this.query = query;
    }

    public Integer call() {
        final s4.p_2 db = this.dao.database;
        final Cursor cursor = a9.j_2.t(db, this.query);
        try {
            Integer value;
            // COUNT with no GROUP BY always yields one non-NULL row, so when nothing qualifies
            // this returns 0, not null.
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
            // i() runs after the cursor closes, on both success and failure.
            this.query.i();
        }
    }
}
