/*
 * Supplies the SQL that deletes one History row by _id, which is bound at position 1 before each
 * run.
 */
package app.bible.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class HistoryDeleteAdapter extends SharedSQLiteStatement {

    public HistoryDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM History WHERE _id = ?";
    }
}
