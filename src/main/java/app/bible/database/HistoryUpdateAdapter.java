package app.bible.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.Verse;
import s4.g_2;
import s4.p_2;

/**
 * Positions 1 to 8 are the SET values and position 9 is the WHERE _id. The order must match the
 * statement in c().
 */
public final class HistoryUpdateAdapter extends g_2 {

    @Override
    public final void e(SupportSQLiteStatement supportSQLiteStatement, Object item) {
        Verse historyEntity = (Verse) item;
        supportSQLiteStatement.bindLong(1, historyEntity.id);
        supportSQLiteStatement.bindLong(2, historyEntity.bibleId);
        supportSQLiteStatement.bindLong(3, historyEntity.bookId);
        supportSQLiteStatement.bindLong(4, historyEntity.chapterId);
        supportSQLiteStatement.bindLong(5, historyEntity.verseId);
        supportSQLiteStatement.bindLong(6, historyEntity.verseNum);
        String verseName = historyEntity.verseName;
        if (verseName == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, verseName);
        }
        supportSQLiteStatement.bindLong(8, historyEntity.date);
        // The id is bound twice: once to locate the row and once as its new _id, so the row keeps
        // its id.
        supportSQLiteStatement.bindLong(9, historyEntity.id);
    }

    public HistoryUpdateAdapter(p_2 database) {
        super(database, 0);
    }

    @Override
    public final String c() {
        // OR ABORT makes a constraint violation throw. An _id with no matching row updates zero
        // rows without error.
        return "UPDATE OR ABORT `History` SET `_id` = ?,`bibleId` = ?,`bookId` = ?,`chapterId` = ?,`verseId` = ?,`verseNum` = ?,`verseName` = ?,`date` = ? WHERE `_id` = ?";
    }
}
