package app.bible.database

import androidx.sqlite.db.SupportSQLiteQuery
import app.preferences.BookTitlePair
import app.preferences.SearchPreferences
import app.preferences.TaggedVerseDisplay

/**
 * The delete methods narrow from a whole bible to one book to one verse. Inserts take an array, so
 * several bookmarks go in per call.
 */
interface BookmarkDao {
    suspend fun getBookmarks(query: SupportSQLiteQuery): Array<TaggedVerseDisplay>?

    suspend fun countTaggedBookmarks(bibleId: Int): Int?

    suspend fun getBookTitles(query: SupportSQLiteQuery): Array<BookTitlePair>?

    suspend fun deleteBookmarksByBible(bibleId: Int)

    suspend fun deleteBookmarksByBook(bibleId: Int, bookId: Int)

    suspend fun deleteBookmarksByVerse(bibleId: Int, bookId: Int, chapterId: Int, verseNum: Int)

    suspend fun insertBookmarks(bookmarks: Array<SearchPreferences>)
}
