/*
 * Binds a ChapterNotes into a shared UPDATE OR REPLACE statement that rewrites all four columns of
 * the row whose _id equals the note's id.
 */
package app.bible.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.ChapterNotes;

public final class ChapterNoteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object item) {
        final ChapterNotes chapterNotes = (ChapterNotes) item;
        // Indexes 1 to 4 are the SET values in createQuery() order. For noteId 7, the value 7 goes
        // to indexes 1 and 5, so the row keeps _id 7.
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
        // The id is bound again for the WHERE clause.
        supportSQLiteStatement.bindLong(5, chapterNotes.noteId);
    }

    public ChapterNoteUpdateAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, if the new values clash with another row's unique key, SQLite deletes
        // that other row and the update proceeds instead of failing.
        return "UPDATE OR REPLACE `ChapterNotes` SET `_id` = ?,`bookId` = ?,`chapterId` = ?,`note` = ? WHERE `_id` = ?";
    }
}
