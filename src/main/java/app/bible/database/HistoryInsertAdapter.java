package app.bible.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.HistoryItem;

/**
 * Bind positions must follow the column order in createQuery(): _id, bibleId, bookId, chapterId, verseId,
 * verseNum, verseName, date.
 * HistoryItem's fields hold these columns in that order, so its bookId is the _id.
 */
public final class HistoryInsertAdapter extends EntityInsertionAdapter {

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
        HistoryItem verse = (HistoryItem) item;
        supportSQLiteStatement.bindLong(1, verse.bookId);
        supportSQLiteStatement.bindLong(2, verse.chapter);
        supportSQLiteStatement.bindLong(3, verse.verse);
        supportSQLiteStatement.bindLong(4, verse.startOffset);
        supportSQLiteStatement.bindLong(5, verse.endOffset);
        supportSQLiteStatement.bindLong(6, verse.lineNumber);
        String verseName = verse.verseName;
        // A null verseName is bound as SQL NULL instead of being passed to bindString.
        if (verseName == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, verseName);
        }
        supportSQLiteStatement.bindLong(8, verse.timestamp);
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
