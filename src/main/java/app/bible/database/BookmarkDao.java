/*
 * Declares the bookmark operations as suspend-style methods seen from Java. There are three reads,
 * returning tagged verse displays, a count or book titles, and four writes returning Unit. The
 * deletes narrow from a whole bible to one book to one verse.
 */
package app.bible.database;

import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.preferences.BookTitlePair;
import app.preferences.Bookmark;
import app.preferences.TaggedVerseDisplay;

public interface BookmarkDao {
    Object getBookmarks(SupportSQLiteQuery query, Continuation<? super TaggedVerseDisplay[]> continuation);

    Object countTaggedBookmarks(int bibleId, Continuation<? super Integer> continuation);

    Object getBookTitles(SupportSQLiteQuery query, Continuation<? super BookTitlePair[]> continuation);

    Object deleteBookmarksByBible(int bibleId, Continuation<? super Unit> continuation);

    Object deleteBookmarksByBook(int bibleId, int bookId, Continuation<? super Unit> continuation);

    Object deleteBookmarksByVerse(int bibleId, int bookId, int chapterId, int verseNum, Continuation<? super Unit> continuation);

    Object insertBookmarks(Bookmark[] bookmarks, Continuation<? super Unit> continuation);
}
