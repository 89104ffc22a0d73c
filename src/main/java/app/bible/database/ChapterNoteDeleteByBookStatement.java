/*
 * Supplies the shared SQL that deletes every ChapterNotes row of one book; the caller binds bookId
 * at index 1.
 */
package app.bible.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChapterNoteDeleteByBookStatement extends SharedSQLiteStatement {
    public ChapterNoteDeleteByBookStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ChapterNotes WHERE bookId = ?";
    }
}
