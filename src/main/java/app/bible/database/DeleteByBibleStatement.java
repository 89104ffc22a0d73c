/*
 * A shared delete statement that removes every bookmark of one bible; the caller binds bibleId to
 * its single placeholder.
 */
package app.bible.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByBibleStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM Bookmarks WHERE bibleId = ?";
    }

    public DeleteByBibleStatement(RoomDatabase database) {
        super(database);
    }
}
