/*
 * Updates one History row from a HistoryItem, matching the row by the item's own id.
 */
package app.bible.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.HistoryItem;

/**
 * Positions 1 to 8 are the SET values and position 9 is the WHERE _id. The order must match the
 * statement in createQuery().
 */
public final class HistoryUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
        HistoryItem historyEntity = (HistoryItem) item;
        // The id is bound twice: here it rewrites _id with its own value, and at position 9 it
        // picks the row. For example, id 42 gives SET _id = 42 ... WHERE _id = 42.
        supportSQLiteStatement.bindLong(1, historyEntity.id);
        supportSQLiteStatement.bindLong(2, historyEntity.bibleId);
        supportSQLiteStatement.bindLong(3, historyEntity.bookId);
        supportSQLiteStatement.bindLong(4, historyEntity.chapterId);
        supportSQLiteStatement.bindLong(5, historyEntity.verseId);
        supportSQLiteStatement.bindLong(6, historyEntity.verseNum);
        String verseName = historyEntity.verseName;
        // A null verseName is bound as SQL NULL in that column.
        if (verseName == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, verseName);
        }
        supportSQLiteStatement.bindLong(8, historyEntity.timestamp);
        supportSQLiteStatement.bindLong(9, historyEntity.id);
    }

    public HistoryUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement; an id with no matching row
        // updates nothing, without error.
        return "UPDATE OR ABORT `History` SET `_id` = ?,`bibleId` = ?,`bookId` = ?,`chapterId` = ?,`verseId` = ?,`verseNum` = ?,`verseName` = ?,`date` = ? WHERE `_id` = ?";
    }
}
