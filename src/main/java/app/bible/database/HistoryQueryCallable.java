/*
 * Turns any history query, with or without title columns, into an array of TitledHistoryItem, one
 * per row, in cursor order.
 */
package app.bible.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import app.preferences.TitledHistoryItem;

import java.util.concurrent.Callable;

/**
 * Runs the given history query and maps every row to a TitledHistoryItem.
 */
public final class HistoryQueryCallable implements Callable<TitledHistoryItem[]> {

    public final HistoryDao_Impl dao;
    public final SupportSQLiteQuery query;

    public HistoryQueryCallable(HistoryDao_Impl historyDao, SupportSQLiteQuery sqlQuery) {
        dao = historyDao;
        query = sqlQuery;
    }

    @Override
    public final TitledHistoryItem[] call() {
        // Passing false means the cursor is not copied first, and no cancellation signal is passed
        // to this query.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // A missing column yields -1 and falls back to null or 0 below.
            int titleIndex = CursorUtil.getColumnIndex(cursor, "title");
            int titleGeezIndex = CursorUtil.getColumnIndex(cursor, "titleGeez");
            int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
            int bibleIdIndex = CursorUtil.getColumnIndex(cursor, "bibleId");
            int bookIdIndex = CursorUtil.getColumnIndex(cursor, "bookId");
            int chapterIdIndex = CursorUtil.getColumnIndex(cursor, "chapterId");
            int verseIdIndex = CursorUtil.getColumnIndex(cursor, "verseId");
            int verseNumIndex = CursorUtil.getColumnIndex(cursor, "verseNum");
            int verseNameIndex = CursorUtil.getColumnIndex(cursor, "verseName");
            int dateIndex = CursorUtil.getColumnIndex(cursor, "date");
            // Sized from getCount before the loop and filled by position in cursor order; an empty
            // result gives a zero-length array, never null.
            TitledHistoryItem[] historyItems = new TitledHistoryItem[cursor.getCount()];
            int position = 0;
            while (cursor.moveToNext()) {
                // String columns stay null when absent or NULL, while int and long columns only
                // check for absence. For example, a query selecting only _id and title yields
                // items whose other numbers are 0 and whose verseName is null.
                String title = titleIndex == -1 || cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String titleGeez = titleGeezIndex == -1 || cursor.isNull(titleGeezIndex) ? null : cursor.getString(titleGeezIndex);
                int id = idIndex == -1 ? 0 : cursor.getInt(idIndex);
                int bibleId = bibleIdIndex == -1 ? 0 : cursor.getInt(bibleIdIndex);
                int bookId = bookIdIndex == -1 ? 0 : cursor.getInt(bookIdIndex);
                int chapterId = chapterIdIndex == -1 ? 0 : cursor.getInt(chapterIdIndex);
                int verseId = verseIdIndex == -1 ? 0 : cursor.getInt(verseIdIndex);
                int verseNum = verseNumIndex == -1 ? 0 : cursor.getInt(verseNumIndex);
                String verseName = verseNameIndex == -1 || cursor.isNull(verseNameIndex) ? null : cursor.getString(verseNameIndex);
                // The argument order differs from the read order: date is eighth, and title and
                // titleGeez come last, after the history columns.
                historyItems[position] = new TitledHistoryItem(id, bibleId, bookId, chapterId, verseId, verseNum, verseName, dateIndex == -1 ? 0 : cursor.getLong(dateIndex), title, titleGeez);
                position++;
            }
            return historyItems;
        } finally {
            // Only the cursor is closed; the query object belongs to the caller and is not
            // released here.
            cursor.close();
        }
    }
}
