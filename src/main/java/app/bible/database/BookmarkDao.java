package app.bible.database;

import app.preferences.SearchPreferences;

/**
 * The delete methods narrow from a whole bible to one book to one verse. Inserts take an array, so
 * several bookmarks go in per call.
 */
public interface BookmarkDao {
    Object getBookmarks(w4.a_2 query, GetBookmarksContinuation continuation);

    Object countTaggedBookmarks(int bibleId, CountTaggedBookmarksContinuation continuation);

    Object getBookTitles(w4.a_2 query, GetBookTitlesContinuation continuation);

    Object deleteBookmarksByBible(int bibleId, g8.d_2<? super c8.j_2> continuation);

    Object deleteBookmarksByBook(int bibleId, int bookId, g8.d_2<? super c8.j_2> continuation);

    Object deleteBookmarksByVerse(int bibleId, int bookId, int chapterId, int verseNum, g8.d_2<? super c8.j_2> continuation);

    Object insertBookmarks(SearchPreferences[] bookmarks, InsertBookmarksContinuation continuation);
}
