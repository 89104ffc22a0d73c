/*
 * Reads the first row of a caller-supplied query on VerseDaoImpl's database into a VerseStub, or
 * returns null when there is no row. Because the Callable is raw, the result comes back as Object.
 */
package app.bible.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

import app.preferences.VerseStub;

public final class ChapterVerseQuery implements Callable {
    public final VerseDaoImpl dao;
    public final SupportSQLiteQuery query;

    public ChapterVerseQuery(VerseDaoImpl dao, SupportSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);

        Object verse;
        try {
            // Columns are found by name. An absent integer column reads as 0, and an absent or
            // NULL verseName reads as null.
            int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
            int bookIdIndex = CursorUtil.getColumnIndex(cursor, "bookId");
            int chapterIdIndex = CursorUtil.getColumnIndex(cursor, "chapterId");
            int verseNumIndex = CursorUtil.getColumnIndex(cursor, "verseNum");
            int verseNameIndex = CursorUtil.getColumnIndex(cursor, "verseName");
            int bibleIdIndex = CursorUtil.getColumnIndex(cursor, "bibleId");
            int taggedIndex = CursorUtil.getColumnIndex(cursor, "tagged");
            // The value stays null unless moveToFirst() succeeds, so an empty result gives null
            // and any rows after the first are ignored.
            verse = null;
            if (cursor.moveToFirst()) {
                int id = idIndex == -1 ? 0 : cursor.getInt(idIndex);
                int bookId = bookIdIndex == -1 ? 0 : cursor.getInt(bookIdIndex);
                int chapterId = chapterIdIndex == -1 ? 0 : cursor.getInt(chapterIdIndex);
                int verseNum = verseNumIndex == -1 ? 0 : cursor.getInt(verseNumIndex);
                String verseName = verseNameIndex == -1 || cursor.isNull(verseNameIndex) ? null : cursor.getString(verseNameIndex);
                int bibleId = bibleIdIndex == -1 ? 0 : cursor.getInt(bibleIdIndex);
                int tagged = taggedIndex == -1 ? 0 : cursor.getInt(taggedIndex);

                // VerseStub takes id, bookId, chapterId, verseNum, bibleId, tagged, verseName,
                // which puts bibleId after verseNum, unlike the lookup order above.
                verse = new VerseStub(id, bookId, chapterId, verseNum, bibleId, tagged, verseName);
            }
        } finally {
            // Closed in finally, so the cursor is freed whether or not the row was read.
            cursor.close();
        }

        return verse;
    }
}
