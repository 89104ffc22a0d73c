/*
 * A shared delete statement for all bookmarks of one book in one bible; its placeholders take
 * bibleId, then bookId.
 */
package app.bible.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByBookStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM Bookmarks WHERE bibleId = ? AND bookId = ?";
    }

    public DeleteByBookStatement(RoomDatabase database) {
        super(database);
    }
}
