package app.bible.database;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

import app.preferences.VerseStub;

/**
 * Reads one VerseStub from the first result row. Later rows are ignored and an empty result
 * returns null.
 */
public final class ChapterVerseQuery implements Callable {
    public final VerseDaoImpl dao;
    public final SupportSQLiteQuery query;

    public ChapterVerseQuery(VerseDaoImpl dao, w4.a_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = a9.j_2.t(dao.database, query);

        Object verse;
        try {
            int idIndex = o5.a_2.l(cursor, "_id");
            int bookIdIndex = o5.a_2.l(cursor, "bookId");
            int chapterIdIndex = o5.a_2.l(cursor, "chapterId");
            int verseNumIndex = o5.a_2.l(cursor, "verseNum");
            int verseNameIndex = o5.a_2.l(cursor, "verseName");
            int bibleIdIndex = o5.a_2.l(cursor, "bibleId");
            int taggedIndex = o5.a_2.l(cursor, "tagged");
            verse = null;
            if (cursor.moveToFirst()) {
                // An absent column (-1) yields 0 for ints and null for verseName. verseName also
                // maps SQL NULL to null.
                int id = idIndex == -1 ? 0 : cursor.getInt(idIndex);
                int bookId = bookIdIndex == -1 ? 0 : cursor.getInt(bookIdIndex);
                int chapterId = chapterIdIndex == -1 ? 0 : cursor.getInt(chapterIdIndex);
                int verseNum = verseNumIndex == -1 ? 0 : cursor.getInt(verseNumIndex);
                String verseName = verseNameIndex == -1 || cursor.isNull(verseNameIndex) ? null : cursor.getString(verseNameIndex);
                int bibleId = bibleIdIndex == -1 ? 0 : cursor.getInt(bibleIdIndex);
                int tagged = taggedIndex == -1 ? 0 : cursor.getInt(taggedIndex);

                // Constructor order differs from the read order: bibleId and tagged come before
                // verseName, which goes last.
                verse = new VerseStub(id, bookId, chapterId, verseNum, bibleId, tagged, verseName);
            }
        } finally {
            cursor.close();
        }

        return verse;
    }
}
