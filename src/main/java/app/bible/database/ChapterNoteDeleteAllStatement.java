/*
 * Supplies the shared SQL that empties the ChapterNotes table; it has no placeholders, so callers
 * bind nothing.
 */
package app.bible.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChapterNoteDeleteAllStatement extends SharedSQLiteStatement {
    public ChapterNoteDeleteAllStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE from ChapterNotes";
    }
}
