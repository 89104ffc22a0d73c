/*
 * Supplies the shared SQL that deletes the ChapterNotes row with a given _id, which the caller
 * binds at index 1.
 */
package app.bible.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChapterNoteDeleteStatement extends SharedSQLiteStatement {
    public ChapterNoteDeleteStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ChapterNotes WHERE _id = ?";
    }
}
