package app.bible.database

import androidx.sqlite.db.SupportSQLiteQuery
import app.preferences.CrossReferenceRow
import app.preferences.TaggedVerseDisplay
import app.preferences.VerseData
import app.preferences.VerseDisplay
import app.preferences.VerseStub

/**
 * Each method takes a prebuilt query over the verse tables, cross references or verse links.
 */
interface BibleDao {

    suspend fun getVerseStub(query: SupportSQLiteQuery): VerseStub?

    suspend fun countRows(query: SupportSQLiteQuery): Int?

    suspend fun rawQuery(query: SupportSQLiteQuery): String?

    suspend fun getCrossReferenceRows(query: SupportSQLiteQuery): Array<CrossReferenceRow>?

    suspend fun getVerseDisplay(query: SupportSQLiteQuery): VerseDisplay?

    suspend fun getMaxVerseNum(query: SupportSQLiteQuery): Int?

    suspend fun getSynopticVerses(query: SupportSQLiteQuery): Array<VerseData>?

    suspend fun searchVerses(query: SupportSQLiteQuery): Array<VerseData>?

    suspend fun getVerseNames(query: SupportSQLiteQuery): Array<String>?

    suspend fun getTaggedVerseDisplays(query: SupportSQLiteQuery): Array<TaggedVerseDisplay>?

    suspend fun countSearchRows(query: SupportSQLiteQuery): Int?

    suspend fun getVersesByQuery(query: SupportSQLiteQuery): Array<VerseData>?
}
