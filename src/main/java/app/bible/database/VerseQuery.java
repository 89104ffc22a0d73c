/*
 * Reads the first row of a caller-supplied query on VerseDaoImpl's database into a VerseDisplay of
 * eight fields, or returns null when the query yields no rows. Because the Callable is raw,
 * callers get the result back as Object.
 */
package app.bible.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

import app.preferences.VerseDisplay;

public final class VerseQuery implements Callable {
    public final VerseDaoImpl dao;
    public final SupportSQLiteQuery query;

    public VerseQuery(VerseDaoImpl dao, SupportSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);

        Object verse;
        try {
            // Only these eight columns are looked up by name, so extra columns in the result are
            // ignored; an absent one yields -1.
            int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
            int bookIdIndex = CursorUtil.getColumnIndex(cursor, "bookId");
            int chapterIdIndex = CursorUtil.getColumnIndex(cursor, "chapterId");
            int contentIdIndex = CursorUtil.getColumnIndex(cursor, "contentId");
            int formatIdIndex = CursorUtil.getColumnIndex(cursor, "formatId");
            int verseNumIndex = CursorUtil.getColumnIndex(cursor, "verseNum");
            int verseNameIndex = CursorUtil.getColumnIndex(cursor, "verseName");
            int textIndex = CursorUtil.getColumnIndex(cursor, "text");
            // The value is null until moveToFirst() succeeds, so an empty result returns null and
            // later rows are never read.
            verse = null;
            if (cursor.moveToFirst()) {
                int id = idIndex == -1 ? 0 : cursor.getInt(idIndex);
                int bookId = bookIdIndex == -1 ? 0 : cursor.getInt(bookIdIndex);
                int chapterId = chapterIdIndex == -1 ? 0 : cursor.getInt(chapterIdIndex);
                int contentId = contentIdIndex == -1 ? 0 : cursor.getInt(contentIdIndex);
                int formatId = formatIdIndex == -1 ? 0 : cursor.getInt(formatIdIndex);
                int verseNum = verseNumIndex == -1 ? 0 : cursor.getInt(verseNumIndex);
                String verseName = verseNameIndex == -1 || cursor.isNull(verseNameIndex) ? null : cursor.getString(verseNameIndex);
                // Only verseName and text check isNull; a missing integer column falls back to 0.
                String text = textIndex == -1 || cursor.isNull(textIndex) ? null : cursor.getString(textIndex);

                // VerseDisplay's arguments follow the same order as the reads above: id, bookId,
                // chapterId, contentId, formatId, verseNum, verseName, text.
                verse = new VerseDisplay(id, bookId, chapterId, contentId, formatId, verseNum, verseName, text);
            }
        } finally {
            cursor.close();
        }

        return verse;
    }
}
