package app.bible.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.Verse;
import s4.g_2;
import s4.p_2;

/**
 * Bind positions must follow the column order in c(): _id, bibleId, bookId, chapterId, verseId,
 * verseNum, verseName, date.
 */
public final class HistoryInsertAdapter extends g_2 {

    @Override
    public final void e(SupportSQLiteStatement supportSQLiteStatement, Object item) {
        Verse verse = (Verse) item;
        supportSQLiteStatement.bindLong(1, verse.id);
        supportSQLiteStatement.bindLong(2, verse.bibleId);
        supportSQLiteStatement.bindLong(3, verse.bookId);
        supportSQLiteStatement.bindLong(4, verse.chapterId);
        supportSQLiteStatement.bindLong(5, verse.verseId);
        supportSQLiteStatement.bindLong(6, verse.verseNum);
        String verseName = verse.verseName;
        // A null verseName is bound as SQL NULL instead of being passed to bindString.
        if (verseName == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, verseName);
        }
        supportSQLiteStatement.bindLong(8, verse.date);
    }

    public HistoryInsertAdapter(p_2 roomDatabase) {
        super(roomDatabase, 1);
    }

    @Override
    public final String c() {
        // nullif(?, 0) stores NULL in place of an id of 0. A row that conflicts on a constraint is
        // replaced rather than rejected.
        return "INSERT OR REPLACE INTO `History` (`_id`,`bibleId`,`bookId`,`chapterId`,`verseId`,`verseNum`,`verseName`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
