/*
 * Runs a caller-supplied query on BookmarkDaoImpl's database and turns each row, in row order,
 * into a BookTitlePair of book id, title and titleGeez. BookmarkDaoImpl.getBookTitles creates it
 * and passes it to CoroutinesRoom.execute, which invokes call().
 */
package app.bible.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

import app.preferences.BookTitlePair;

public final class BookTitlesQuery implements Callable<BookTitlePair[]> {
    public final BookmarkDaoImpl owner;
    public final SupportSQLiteQuery query;

    public BookTitlesQuery(BookmarkDaoImpl owner, SupportSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public BookTitlePair[] call() {
        Cursor cursor = DBUtil.query(owner.database, query, false, null);

        BookTitlePair[] titles;

        try {
            // Columns are found by name, so their order in the query does not matter. An absent
            // column gives index -1, which becomes 0 for the id and null for either title.
            int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
            int titleIndex = CursorUtil.getColumnIndex(cursor, "title");
            int titleGeezIndex = CursorUtil.getColumnIndex(cursor, "titleGeez");

            // The array is sized from getCount() before the loop, so an empty result returns a
            // zero-length array rather than null.
            titles = new BookTitlePair[cursor.getCount()];
            int index = 0;

            while (cursor.moveToNext()) {
                int bookId = (idIndex == -1) ? 0 : cursor.getInt(idIndex);

                String title = (titleIndex == -1 || cursor.isNull(titleIndex))
                        ? null
                        : cursor.getString(titleIndex);

                String titleGeez = (titleGeezIndex == -1 || cursor.isNull(titleGeezIndex))
                        ? null
                        : cursor.getString(titleGeezIndex);

                // BookTitlePair takes the title first and the id second, which is not the order
                // the columns are looked up above.
                titles[index++] = new BookTitlePair(title, bookId, titleGeez);
            }
        } finally {
            cursor.close();
        }
        return titles;
    }
}
