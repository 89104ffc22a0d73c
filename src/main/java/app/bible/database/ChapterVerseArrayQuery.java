package app.bible.database;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

import app.preferences.VerseData;

/**
 * Runs the query on the DAO's database and maps every result row to a VerseData, in cursor order.
 */
public final class ChapterVerseArrayQuery implements Callable<VerseData[]> {
    public final VerseDaoImpl dao;
    public final SupportSQLiteQuery query;

    public ChapterVerseArrayQuery(VerseDaoImpl dao, w4.a_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final VerseData[] call() {
        Cursor cursor = a9.j_2.t(dao.database, query);

        VerseData[] verses;
        try {
            int idIndex = o5.a_2.l(cursor, "_id");
            int bookIdIndex = o5.a_2.l(cursor, "bookId");
            int chapterIdIndex = o5.a_2.l(cursor, "chapterId");
            int contentIdIndex = o5.a_2.l(cursor, "contentId");
            int formatIdIndex = o5.a_2.l(cursor, "formatId");
            int verseNumIndex = o5.a_2.l(cursor, "verseNum");
            int verseNameIndex = o5.a_2.l(cursor, "verseName");
            int taggedIndex = o5.a_2.l(cursor, "tagged");
            int textIndex = o5.a_2.l(cursor, "text");
            int titleIndex = o5.a_2.l(cursor, "title");
            int titleGeezIndex = o5.a_2.l(cursor, "titleGeez");

            // The array is sized from getCount() before reading, so each moveToNext step fills
            // exactly one slot. An empty result gives a zero-length array.
            verses = new VerseData[cursor.getCount()];
            int index = 0;

            while (cursor.moveToNext()) {
                // A lookup of -1 means the column is absent from the result, and int fields then
                // fall back to 0. Int columns get no isNull check.
                int id = idIndex == -1 ? 0 : cursor.getInt(idIndex);
                int bookId = bookIdIndex == -1 ? 0 : cursor.getInt(bookIdIndex);
                int chapterId = chapterIdIndex == -1 ? 0 : cursor.getInt(chapterIdIndex);
                int contentId = contentIdIndex == -1 ? 0 : cursor.getInt(contentIdIndex);
                int formatId = formatIdIndex == -1 ? 0 : cursor.getInt(formatIdIndex);
                int verseNum = verseNumIndex == -1 ? 0 : cursor.getInt(verseNumIndex);
                // String fields check isNull first, so SQL NULL comes back as null.
                String verseName = verseNameIndex == -1 || cursor.isNull(verseNameIndex) ? null : cursor.getString(verseNameIndex);
                int tagged = taggedIndex == -1 ? 0 : cursor.getInt(taggedIndex);
                String text = textIndex == -1 || cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                String title = titleIndex == -1 || cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String titleGeez = titleGeezIndex == -1 || cursor.isNull(titleGeezIndex) ? null : cursor.getString(titleGeezIndex);

                verses[index] = new VerseData(id, bookId, chapterId, contentId, formatId, verseNum, verseName, tagged, text, title, titleGeez);
                index++;
            }
        } finally {
            // Closed in finally, so the cursor is released even when a row read throws.
            cursor.close();
        }

        return verses;
    }
}
