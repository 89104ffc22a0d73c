/*
 * A Room insertion adapter that writes a Bookmark's six fields as one Bookmarks row, replacing any
 * row it conflicts with.
 */
package app.bible.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.Bookmark;

public final class BookmarkInsertAdapter extends EntityInsertionAdapter {

    public BookmarkInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, which for an integer primary key lets SQLite
        // choose a new _id. A nonzero id such as 7 replaces row 7 instead.
        return "INSERT OR REPLACE INTO `Bookmarks` (`_id`,`bibleId`,`bookId`,`chapterId`,`verseNum`,`tagged`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        Bookmark bookmark = (Bookmark) value;
        // Values bind by position, so this order must track the column list in createQuery().
        statement.bindLong(1, bookmark.id);
        statement.bindLong(2, bookmark.bibleId);
        statement.bindLong(3, bookmark.bookId);
        statement.bindLong(4, bookmark.chapterId);
        statement.bindLong(5, bookmark.verseNum);
        statement.bindLong(6, bookmark.tagged);
    }
}
