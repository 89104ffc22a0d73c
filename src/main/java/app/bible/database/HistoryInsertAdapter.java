package app.bible.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.HistoryItem;

/**
 * Bind positions must follow the column order in createQuery(): _id, bibleId, bookId, chapterId, verseId,
 * verseNum, verseName, date.
 * HistoryItem's fields hold these columns in that order, so its id is the _id.
 */
public final class HistoryInsertAdapter extends EntityInsertionAdapter {

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
        HistoryItem historyItem = (HistoryItem) item;
        supportSQLiteStatement.bindLong(1, historyItem.id);
        supportSQLiteStatement.bindLong(2, historyItem.bibleId);
        supportSQLiteStatement.bindLong(3, historyItem.bookId);
        supportSQLiteStatement.bindLong(4, historyItem.chapterId);
        supportSQLiteStatement.bindLong(5, historyItem.verseId);
        supportSQLiteStatement.bindLong(6, historyItem.verseNum);
        String verseName = historyItem.verseName;
        // A null verseName is bound as SQL NULL instead of being passed to bindString.
        if (verseName == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, verseName);
        }
        supportSQLiteStatement.bindLong(8, historyItem.timestamp);
    }

    public HistoryInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL in place of an id of 0. A row that conflicts on a constraint is
        // replaced rather than rejected.
        return "INSERT OR REPLACE INTO `History` (`_id`,`bibleId`,`bookId`,`chapterId`,`verseId`,`verseNum`,`verseName`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
