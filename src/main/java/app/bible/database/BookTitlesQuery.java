package app.bible.database;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

import app.preferences.BookTitlePair;

/**
 * Maps each row to a BookTitlePair. An empty result gives a zero-length array sized from
 * getCount().
 */
public final class BookTitlesQuery implements Callable<BookTitlePair[]> {
    public final BookmarkDaoImpl owner;
    public final SupportSQLiteQuery query;

    public BookTitlesQuery(BookmarkDaoImpl owner, w4.a_2 query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public BookTitlePair[] call() {
        Cursor cursor = a9.j_2.t(owner.database, query);

        BookTitlePair[] titles;

        try {
            int idIndex = o5.a_2.l(cursor, "_id");
            int titleIndex = o5.a_2.l(cursor, "title");
            int titleGeezIndex = o5.a_2.l(cursor, "titleGeez");

            titles = new BookTitlePair[cursor.getCount()];
            int index = 0;

            while (cursor.moveToNext()) {
                // The book id comes from the _id column, or 0 if that column is absent.
                int bookId = (idIndex == -1) ? 0 : cursor.getInt(idIndex);

                String title = (titleIndex == -1 || cursor.isNull(titleIndex))
                        ? null
                        : cursor.getString(titleIndex);

                String titleGeez = (titleGeezIndex == -1 || cursor.isNull(titleGeezIndex))
                        ? null
                        : cursor.getString(titleGeezIndex);

                // Constructor order is title, bookId, titleGeez, which differs from the read
                // order.
                titles[index++] = new BookTitlePair(title, bookId, titleGeez);
            }
        } finally {
            cursor.close();
        }
        return titles;
    }
}
