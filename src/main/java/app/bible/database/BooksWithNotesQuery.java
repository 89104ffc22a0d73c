/*
 * Runs a supplied books query on the notes DAO's Room database and turns every row into a
 * BookInfo. call opens a cursor with DBUtil.query, resolves all eight column indexes before
 * reading, and fills an array sized from the row count. Finally it closes the cursor and releases
 * the query, in a finally block.
 */
package app.bible.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.preferences.BookInfo;

/**
 * Maps every row of the books-with-notes query to a BookInfo, in cursor order.
 */
public final class BooksWithNotesQuery implements Callable<BookInfo[]> {
    public final ChapterNoteDaoImpl dao;
    public final RoomSQLiteQuery query;

    public BooksWithNotesQuery(final ChapterNoteDaoImpl chapterNoteDaoImpl, final RoomSQLiteQuery query) {
        this.dao = chapterNoteDaoImpl;
        this.query = query;
    }

    public BookInfo[] call() {
        final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // getColumnIndexOrThrow throws when a column is absent, so the query must select all
            // eight columns under exactly these names, or nothing is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int nameGeezIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameGeez");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int titleGeezIndex = CursorUtil.getColumnIndexOrThrow(cursor, "titleGeez");
            final int titleGeezShortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "titleGeezShort");
            final int chaptersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapters");
            final int testamentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "testament");
            // The array is sized from getCount() before the loop, so each moveToNext fills one
            // slot. An empty result gives a zero-length array, never null.
            final BookInfo[] books = new BookInfo[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                books[index++] = new BookInfo(cursor.getInt(idIndex), cursor.getString(nameIndex),
                        cursor.getString(nameGeezIndex), cursor.getString(titleIndex),
                        cursor.getString(titleGeezIndex), cursor.getString(titleGeezShortIndex),
                        cursor.getInt(chaptersIndex), cursor.getString(testamentIndex));
            }
            return books;
        }
        finally {
            cursor.close();
            // Release happens after close and inside finally, so the RoomSQLiteQuery is handed
            // back to Room even when a row read throws.
            this.query.release();
        }
    }
}
