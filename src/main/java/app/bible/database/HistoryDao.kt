package app.bible.database

import androidx.sqlite.db.SupportSQLiteQuery
import app.preferences.TitledHistoryItem
import app.preferences.HistoryItem

/**
 * The History table: one row per visited chapter, found again by book, chapter and bible.
 */
interface HistoryDao {
    suspend fun insertHistory(items: Array<HistoryItem>)

    suspend fun updateHistory(item: HistoryItem)

    suspend fun deleteHistoryItem(historyId: Int)

    suspend fun deleteAllHistory()

    suspend fun findHistoryId(bookId: Int, chapterId: Int, bibleId: Int): Int?

    suspend fun getHistory(query: SupportSQLiteQuery): Array<TitledHistoryItem>?
}
