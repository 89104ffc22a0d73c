/*
 * Builds a VerseData array from all rows of a caller-supplied query on VerseDaoImpl's database.
 * Eleven columns are resolved by name before the loop, and each row is converted with 0 for absent
 * integer columns and null for absent or NULL strings. The cursor is closed ahead of the return.
 */
package app.bible.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

import app.preferences.VerseData;

public final class VerseArrayQuery implements Callable<VerseData[]> {
    public final VerseDaoImpl dao;
    public final SupportSQLiteQuery query;

    public VerseArrayQuery(VerseDaoImpl dao, SupportSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final VerseData[] call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);

        VerseData[] verses;
        try {
            // Name-based lookup lets the query list these columns in any order; any it does not
            // return gives -1, and the matching field takes its default.
            int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
            int bookIdIndex = CursorUtil.getColumnIndex(cursor, "bookId");
            int chapterIdIndex = CursorUtil.getColumnIndex(cursor, "chapterId");
            int contentIdIndex = CursorUtil.getColumnIndex(cursor, "contentId");
            int formatIdIndex = CursorUtil.getColumnIndex(cursor, "formatId");
            int verseNumIndex = CursorUtil.getColumnIndex(cursor, "verseNum");
            int verseNameIndex = CursorUtil.getColumnIndex(cursor, "verseName");
            int taggedIndex = CursorUtil.getColumnIndex(cursor, "tagged");
            int textIndex = CursorUtil.getColumnIndex(cursor, "text");
            int titleIndex = CursorUtil.getColumnIndex(cursor, "title");
            int titleGeezIndex = CursorUtil.getColumnIndex(cursor, "titleGeez");

            // getCount() fixes the length before the loop, so a query with no rows yields a
            // zero-length array instead of null.
            verses = new VerseData[cursor.getCount()];
            int index = 0;

            while (cursor.moveToNext()) {
                int id = idIndex == -1 ? 0 : cursor.getInt(idIndex);
                int bookId = bookIdIndex == -1 ? 0 : cursor.getInt(bookIdIndex);
                int chapterId = chapterIdIndex == -1 ? 0 : cursor.getInt(chapterIdIndex);
                int contentId = contentIdIndex == -1 ? 0 : cursor.getInt(contentIdIndex);
                int formatId = formatIdIndex == -1 ? 0 : cursor.getInt(formatIdIndex);
                int verseNum = verseNumIndex == -1 ? 0 : cursor.getInt(verseNumIndex);
                String verseName = verseNameIndex == -1 || cursor.isNull(verseNameIndex) ? null : cursor.getString(verseNameIndex);
                int tagged = taggedIndex == -1 ? 0 : cursor.getInt(taggedIndex);
                // String fields check isNull as well as absence, so a SQL NULL in text, title or
                // titleGeez stays null.
                String text = textIndex == -1 || cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                String title = titleIndex == -1 || cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String titleGeez = titleGeezIndex == -1 || cursor.isNull(titleGeezIndex) ? null : cursor.getString(titleGeezIndex);

                // VerseData's parameters run id, bookId, chapterId, formatId, tagged, verseNum,
                // verseName, contentId, then the three strings, so this call must follow the
                // constructor rather than the read order.
                verses[index] = new VerseData(id, bookId, chapterId, formatId, tagged, verseNum, verseName, contentId, text, title, titleGeez);
                index++;
            }
        } finally {
            // The finally block closes the cursor on both normal and exceptional exit from the
            // loop.
            cursor.close();
        }

        return verses;
    }
}
