/*
 * Binds a ChapterNotes into a shared INSERT OR ABORT statement for its four columns, mapping a
 * null note to SQL NULL.
 */
package app.bible.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.ChapterNotes;

public final class ChapterNoteInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object item) {
        final ChapterNotes chapterNotes = (ChapterNotes) item;
        supportSQLiteStatement.bindLong(1, chapterNotes.noteId);
        supportSQLiteStatement.bindLong(2, chapterNotes.bookId);
        supportSQLiteStatement.bindLong(3, chapterNotes.chapterId);
        final String note = chapterNotes.note;
        if (note == null) {
            supportSQLiteStatement.bindNull(4);
        }
        else {
            supportSQLiteStatement.bindString(4, note);
        }
    }

    public ChapterNoteInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns a noteId of 0 into NULL for _id, so the table's own rule for a NULL
        // key decides the new row's id. OR ABORT makes a conflicting insert throw and undoes this
        // statement.
        return "INSERT OR ABORT INTO `ChapterNotes` (`_id`,`bookId`,`chapterId`,`note`) VALUES (nullif(?, 0),?,?,?)";
    }
}
