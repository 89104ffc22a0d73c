/*
 * Builds a TaggedVerseDisplay for each row of a query run against the database held by a
 * BookmarkDaoImpl. It reads the same nine columns, with the same defaults, as VerseListQuery; only
 * the owning DAO type differs. Indexes are resolved by name once, rows fill an array sized by the
 * cursor's count, and the cursor is closed in finally.
 */
package app.bible.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

import app.preferences.TaggedVerseDisplay;

public final class VerseRowsQuery implements Callable<TaggedVerseDisplay[]> {
    public final BookmarkDaoImpl dao;
    public final SupportSQLiteQuery query;

    public VerseRowsQuery(final BookmarkDaoImpl bookmarkDaoImpl, final SupportSQLiteQuery query) {
        super();
        this.dao = bookmarkDaoImpl;
        this.query = query;
    }

    // Columns missing from the result read as 0 or null.
    public app.preferences.TaggedVerseDisplay[] call() {
        final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Each lookup yields -1 when the result has no column of that name, instead of
            // throwing, and the row loop tests each index against -1.
            final int taggedIndex = CursorUtil.getColumnIndex(cursor, "tagged");
            final int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
            final int bookIdIndex = CursorUtil.getColumnIndex(cursor, "bookId");
            final int chapterIdIndex = CursorUtil.getColumnIndex(cursor, "chapterId");
            final int contentIdIndex = CursorUtil.getColumnIndex(cursor, "contentId");
            final int formatIdIndex = CursorUtil.getColumnIndex(cursor, "formatId");
            final int verseNumIndex = CursorUtil.getColumnIndex(cursor, "verseNum");
            final int verseNameIndex = CursorUtil.getColumnIndex(cursor, "verseName");
            final int textIndex = CursorUtil.getColumnIndex(cursor, "text");
            // The length comes from getCount() before reading, so zero rows produce an empty
            // array.
            final app.preferences.TaggedVerseDisplay[] array = new app.preferences.TaggedVerseDisplay[cursor.getCount()];
            int n = 0;
            // The outer loop runs its body only once; after the inner loop has read every row, the
            // method returns.
            while (true) {
                // moveToNext() first moves from before the first row onto row 0, and returns false
                // after the last row.
                while (cursor.moveToNext()) {
                    int tagged;
                    if (taggedIndex == -1) {
                        tagged = 0;
                    }
                    else {
                        tagged = cursor.getInt(taggedIndex);
                    }
                    int id;
                    if (idIndex == -1) {
                        id = 0;
                    }
                    else {
                        id = cursor.getInt(idIndex);
                    }
                    int bookId;
                    if (bookIdIndex == -1) {
                        bookId = 0;
                    }
                    else {
                        bookId = cursor.getInt(bookIdIndex);
                    }
                    int chapterId;
                    if (chapterIdIndex == -1) {
                        chapterId = 0;
                    }
                    else {
                        chapterId = cursor.getInt(chapterIdIndex);
                    }
                    int contentId;
                    if (contentIdIndex == -1) {
                        contentId = 0;
                    }
                    else {
                        contentId = cursor.getInt(contentIdIndex);
                    }
                    int formatId;
                    if (formatIdIndex == -1) {
                        formatId = 0;
                    }
                    else {
                        formatId = cursor.getInt(formatIdIndex);
                    }
                    int verseNum;
                    if (verseNumIndex == -1) {
                        verseNum = 0;
                    }
                    else {
                        verseNum = cursor.getInt(verseNumIndex);
                    }
                    String verseName;
                    // A string field is null both when its column is absent and when the stored
                    // value is NULL; int fields default to 0 only for an absent column.
                    if (verseNameIndex == -1 || cursor.isNull(verseNameIndex)) {
                        verseName = null;
                    }
                    else {
                        verseName = cursor.getString(verseNameIndex);
                    }
                    String text;
                    if (textIndex == -1 || cursor.isNull(textIndex)) {
                        text = null;
                    }
                    else {
                        text = cursor.getString(textIndex);
                    }
                    // tagged is the last constructor argument although it is read first. A row
                    // with _id 8, verseNum 14 and no tagged column becomes (8, bookId, chapterId,
                    // contentId, formatId, 14, verseName, text, 0).
                    array[n] = new app.preferences.TaggedVerseDisplay(id, bookId, chapterId, contentId, formatId, verseNum, verseName, text, tagged);
                    ++n;
                }
                return array;
            }
        }
        finally {
            cursor.close();
        }
    }
}
