/*
 * Supplies the SQL that removes every History row; it has no placeholders, so nothing is bound.
 */
package app.bible.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


public final class HistoryDeleteAllAdapter extends SharedSQLiteStatement {

    public HistoryDeleteAllAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM History";
    }
}
