package app.bible.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.preferences.ChapterNotes;

public final class ChapterNoteQuery implements Callable<ChapterNotes> {
    public final ChapterNoteDaoImpl dao;
    public final s4.r_2 query;

    public ChapterNoteQuery(final ChapterNoteDaoImpl chapterNoteDaoImpl, final s4.r_2 query) {
        super();
        this.dao = chapterNoteDaoImpl;
        this.query = query;
    }

    // Returns null when no note exists for the chapter.
    public ChapterNotes call() {
        final s4.p_2 db = this.dao.database;
        final Cursor cursor = a9.j_2.t(db, this.query);
        try {
            // These indices are used with no -1 check, so the result must contain all four
            // columns.
            final int idIndex = o5.a_2.m(cursor, "_id");
            final int bookIdIndex = o5.a_2.m(cursor, "bookId");
            final int chapterIdIndex = o5.a_2.m(cursor, "chapterId");
            final int noteIndex = o5.a_2.m(cursor, "note");
            ChapterNotes entity = null;
            // Only the first row is read. Any further rows for the same book and chapter are
            // ignored.
            if (cursor.moveToFirst()) {
                final int id = cursor.getInt(idIndex);
                final int bookId = cursor.getInt(bookIdIndex);
                final int chapterId = cursor.getInt(chapterIdIndex);
                String note;
                // Only note is checked for NULL. The three int columns go straight to getInt.
                if (cursor.isNull(noteIndex)) {
                    note = null;
                }
                else {
                    note = cursor.getString(noteIndex);
                }
                entity = new ChapterNotes(id, bookId, chapterId, note);
            }
            return entity;
        }
        finally {
            cursor.close();
            // i() runs in finally after close(), even when reading a column throws.
            this.query.i();
        }
    }
}
