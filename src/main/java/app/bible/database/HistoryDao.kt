package app.bible.database

import androidx.sqlite.db.SupportSQLiteQuery
import app.preferences.TitledVerse
import app.preferences.Verse

/**
 * The History table: one row per visited chapter, found again by book, chapter and bible.
 */
interface HistoryDao {
    suspend fun insertHistory(verses: Array<Verse>)

    suspend fun updateHistory(verse: Verse)

    suspend fun deleteHistoryItem(historyId: Int)

    suspend fun deleteAllHistory()

    suspend fun findHistoryId(bookId: Int, chapterId: Int, bibleId: Int): Int?

    suspend fun getHistory(query: SupportSQLiteQuery): Array<TitledVerse>?
}
