/*
 * A shared delete statement for the bookmarks on one verse; its four placeholders take bibleId,
 * bookId, chapterId and verseNum, in that order.
 */
package app.bible.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByVerseStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM Bookmarks WHERE bibleId=? AND bookId=? AND chapterId=? and verseNum=?";
    }

    public DeleteByVerseStatement(RoomDatabase database) {
        super(database);
    }
}
