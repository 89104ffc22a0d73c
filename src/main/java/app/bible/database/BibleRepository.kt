/*
 * Reads and writes the app's Bible data through Room DAOs over a database file that SQLCipher
 * opens with a passphrase. It covers reading history, bookmarks, chapter notes, cross references,
 * verse lookups and text search. The constructor builds the shared BibleRoomDatabase instance on
 * first use and copies its DAOs into fields. Every method then either calls a DAO or builds raw
 * SQL for SimpleSQLiteQuery, choosing the verse table from a Bible id; many read that id from the
 * global BibleApp.bibleVersion at call time rather than taking it as an argument. Cross-reference,
 * synoptic and search methods flatten their results into VerseData lists in which a header entry
 * comes before the verses it introduces.
 */
package app.bible.database

import android.text.TextUtils
import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Database.BibleRoomDatabase
import app.preferences.BookInfo
import app.preferences.BookTitlePair
import app.preferences.ChapterNotes
import app.preferences.CrossReferenceRow
import app.preferences.SearchFormatResults
import app.preferences.Bookmark
import app.preferences.TaggedVerseDisplay
import app.preferences.TitledHistoryItem
import app.preferences.HistoryItem
import app.preferences.VerseData
import app.preferences.VerseDisplay
import app.preferences.VerseRange
import app.preferences.VerseSelection
import app.preferences.VerseStub
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import java.util.Calendar
import java.util.Locale

/**
 * Holds one DAO per data area, all taken from the same database instance; when that instance could
 * not be built they stay null and methods return empty lists, empty arrays, default objects or 0
 * instead of throwing.
 */
class BibleRepository {

    /**
     * Assigned once in init and never reassigned, so a repository built before the database exists
     * keeps null DAOs for its whole life.
     */
    val bookTitleDao: BookTitleDao?
    val bookmarkDao: BookmarkDao?
    val historyDao: HistoryDao?
    val chapterNoteDao: ChapterNoteDao?
    val rawQueryDao: BibleDao?

    init {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check at the second test stops two threads that both passed the first check from
        // each building a database.
        if (BibleRoomDatabase.instance == null) {
            synchronized(
                BibleRoomDatabase::class.java
            ) {
                // The key string from BibleApp is turned into a char array and then into the byte
                // passphrase that SQLCipher's SupportFactory uses to open the encrypted file; Room
                // reads the file only through this factory.
                var passphrase: ByteArray = SQLiteDatabase.getBytes(BibleApp.Companion.databaseKey()?.toCharArray())
                val factory = SupportFactory(passphrase)
                // The application context is bound to the process-wide singleton rather than any
                // shorter-lived context.
                val context = BibleApp.Companion.appContext().applicationContext
                if (BibleRoomDatabase.instance == null) {
                    // Builds over the file "TigrignaBible.db" with the SQLCipher helper factory
                    // and the migration object noOpCallback from BibleRoomDatabase.
                    BibleRoomDatabase.instance = Room.databaseBuilder(
                                context,
                                BibleRoomDatabase::class.java,
                                "TigrignaBible.db"
                            )
                            .openHelperFactory(factory)
                            .addMigrations(BibleRoomDatabase.noOpCallback)
                            .build()
                }
            }
        }
        // Read outside the lock; if it is still null here, every DAO below becomes null through
        // the safe calls.
        val db = BibleRoomDatabase.instance
        bookTitleDao = db?.bookTitleDao()
        bookmarkDao = db?.bookmarkDao()
        historyDao = db?.historyDao()
        chapterNoteDao = db?.chapterNoteDao()
        rawQueryDao = db?.bibleDao()
    }

    /**
     * History items
     */
    suspend fun addHistoryItemFromVerseStub(item: VerseStub) {
        val bookId = item.bookId
        // Only book ids 1 to 66 are recorded; anything else returns without touching History.
        if (bookId < 1 || bookId > 66) return

        val dao = historyDao ?: return
        // An existing History row for the same book, chapter and Bible is looked up; 0 means none,
        // so a revisited chapter reuses its row and gets the new verse instead of a second row
        // being added.
        val historyId: Int = dao.findHistoryId(bookId, item.chapterId,  item.bibleId) ?: 0
        // Store the verse as a single History item
        val historyItem = HistoryItem(
            bibleId = item.bibleId,
            bookId = item.bookId,
            chapterId = item.chapterId,
            verseId = item.verseId,
            verseNum = item.verseNum,
            verseName = item.verseName
        )

        historyItem.id = historyId
        // The timestamp is set again on both the insert and the update path.
        historyItem.timestamp = Calendar.getInstance().timeInMillis

        // Id 0 marks a new row, which is inserted; any other id updates the row found above.
        if (0 == historyItem.id) {
            dao.insertHistory(arrayOf(historyItem))
        }
        else {
            dao.updateHistory(historyItem)
        }
    }

    suspend fun getAllHistory(): List<TitledHistoryItem> {
        // Joins each History row to Books for both titles and returns the newest 200 rows by the
        // date column.
        val queryStr = "SELECT t1._id,t1.bibleId,t1.bookId,t1.chapterId,t1.verseId,t1.verseNum,t1.verseName,t1.date, t2.title, t2.titleGeez " +
            "FROM History t1, Books t2 WHERE t1.bookId=t2._id ORDER BY t1.date DESC LIMIT 200"
        val query = SimpleSQLiteQuery(queryStr)
        val history = historyDao ?: return emptyList()
        // A null array from the DAO becomes an empty list.
        return history.getHistory(query)?.toList().orEmpty()
    }

    /********************************************************************************
     *  Bookmarked Items
     */
    /**
     * Return the books that have bookmarked verses in the given Bible
     */
    suspend fun getBookmarkedBooks(bibleId: Int): List<BookTitlePair> {
        // Bible ids 1 to 5 map to their own verse tables; any other id, including 0, reads
        // VersesAMH.
        val table = when (bibleId) {
            1 -> "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }
        // The LEFT JOIN keeps only tagged bookmarks of this Bible, and the WHERE test B.tagged>0
        // then drops verses without one, so only books with at least one tagged contentId 2 row
        // remain; DISTINCT leaves one row per book.
        val queryStr = ("SELECT DISTINCT T1._id,T1.title,T1.titleGeez FROM Books T1, " + table + " V " +
                "LEFT JOIN Bookmarks B ON (V.bookId=B.bookId) AND (V.chapterId=B.chapterId) AND (V.verseNum=B.verseNum) AND (B.tagged > 0) AND (B.bibleId= " + bibleId + ") " +
                "WHERE T1._id=V.bookId AND V.contentId=2 AND B.tagged>0")
        val query = SimpleSQLiteQuery(queryStr)

        val dao = bookmarkDao ?: return emptyList()
        return dao.getBookTitles(query)?.toList().orEmpty()
    }

    suspend fun getBookmarkedVerses(bibleId: Int, bookId: Int): List<TaggedVerseDisplay> {
        val table = when (bibleId) {
            1 -> "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }

        // Same bookmark join as above but limited to one book and returning the verse rows
        // themselves; title is returned as an empty string.
        val queryStr =  ("SELECT V._id,V.bookId,V.chapterId,contentId,formatId,V.verseNum,V.verseName,B.tagged,text,'' as title FROM " + table + " V " +
                "LEFT JOIN Bookmarks B ON (V.bookId=B.bookId) AND (V.chapterId=B.chapterId) AND (V.verseNum=B.verseNum) AND (B.tagged > 0) AND (B.bibleId= " + bibleId + ") " +
                "WHERE V.bookId=" + bookId + " AND V.contentId=2 AND B.tagged > 0")
        val query = SimpleSQLiteQuery(queryStr)

        val dao = bookmarkDao ?: return emptyList()
        return dao.getBookmarks(query)?.toList().orEmpty()
    }

    suspend fun updateBookmarksForList(listIn: List<VerseStub>?, bibleId: Int) {
        // A null or empty list changes nothing.
        if (listIn.isNullOrEmpty()) return

        for (selection in listIn) {
            // A tagged value of 0 means untag, so every bookmark row for that verse in this Bible
            // is deleted and nothing is inserted.
            if (selection.tagged == 0) {
                // Delete
                bookmarkDao?.deleteBookmarksByVerse(bibleId, selection.bookId, selection.chapterId, selection.verseNum)
            }
            else {
                // INSERT/UPDATE
                // Bookmarks has no unique key, so an earlier tag of the verse is removed first and
                // the verse keeps one row.
                bookmarkDao?.deleteBookmarksByVerse(bibleId, selection.bookId, selection.chapterId, selection.verseNum)
                val bookmark = Bookmark()
                bookmark.bookId = selection.bookId
                bookmark.chapterId = selection.chapterId
                bookmark.bibleId = selection.bibleId
                bookmark.verseNum = selection.verseNum
                bookmark.tagged = selection.tagged

                if (bookmark.bibleId == 0) {
                    bookmark.bibleId = BibleApp.bibleVersion
                }
                bookmark.bibleId = bibleId

                bookmarkDao?.insertBookmarks(arrayOf(bookmark))
            }
        } // END-FOR-LOOP
    }

    /**
     * Zero when the DAO is missing.
     */
    suspend fun countBookmarkedVerses(bibleId: Int): Int {
        return bookmarkDao?.countTaggedBookmarks(bibleId) ?: 0
    }

    /********************************************************************************
     *  Linked Items
     */
    suspend fun getLinkedSynopticVerses(item: VerseSelection?, bibleId: Int): List<VerseData> {
        // A null selection or one with verseCount() of 0 yields an empty list without querying.
        if (null == item || item.verseCount()==0) return emptyList()

        // Bible ids below 4 label headers with titleGeez; ids 4 and above use title.
        var useGeezTitle = (bibleId < 4)

        val table = when (bibleId) {
            1 -> "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }

        // Joins the verse table to Books and ends in " AND " so that each range's condition can be
        // appended directly.
        val basicQueryStr = ("SELECT V._id,V.bookId,chapterId,contentId,formatId,verseNum,verseName," +
                        "B.titleGeez,B.title,text,0 as 'tagged' FROM " +
                        table + " V, Books B WHERE (V.bookId=B._id)" + "  AND ")

        // Create query
        var whereStr: String
        var tagStr: String

        val verseRefs = ArrayList<VerseData>()
        try {
            // One query per range. Example: book 40, chapter 5, verses 3 to 7 gives verseNum>=3
            // AND verseNum<=7 and the tag "5:3-7"; when startVerse is not below endVerse in one
            // chapter, only startVerse is fetched.
            for (range in item.verses) {
                // Build query
                if (range.startChapter == range.endChapter) {
                    if (range.startVerse < range.endVerse) {
                        // Note: same chapter - different verses
                        whereStr = ("(V.bookId=" + range.bookId + ") AND (chapterId=" + range.startChapter + ") AND (verseNum>=" + range.startVerse + " " + "AND verseNum<=" + range.endVerse + ")")
                        tagStr = "" + range.startChapter + ":" + range.startVerse + "-" + range.endVerse
                    }
                    else {
                        // Note: same chapter - same verse
                        whereStr = ("(V.bookId=" + range.bookId + ") AND (chapterId=" + range.startChapter + ") AND (verseNum=" + range.startVerse + ")")
                        tagStr = "" + range.startChapter + ":" + range.startVerse
                    }
                }
                else {
                    // Note: different chapters
                    whereStr = ("(V.bookId=" + range.bookId + ") AND ((chapterId=" + range.startChapter + " " +
                                "AND verseNum>=" + range.startVerse + ") OR (chapterId=" + range.endChapter + " AND verseNum<=" + range.endVerse + "))")
                    // Across chapters the start chapter contributes verses from startVerse on and
                    // the end chapter verses up to endVerse, e.g. 5:40 to 6:2 gives the tag
                    // "5:40-6:2".
                    tagStr = "" + range.startChapter + ":" + range.startVerse+"-"+range.endChapter+":"+range.endVerse
                }

                // Get synoptic verses from the database
                var synverses: Array<VerseData>? = rawQueryDao?.getSynopticVerses(SimpleSQLiteQuery(basicQueryStr + whereStr))
                // A null result from the DAO is treated as no rows, so the range adds nothing.
                if (null == synverses) {
                    synverses = emptyArray()
                }

                // Reset for every range, so each range's first verse gets its own header even when
                // the previous range was in the same book.
                var lastBookId = 0
                var checkVerse: VerseData
                for (i in synverses.indices) {

                    // Get each verse from list.
                    checkVerse = synverses[i]
                    // Rows with a formatId other than 0 or 4 get their markers stripped and
                    // formatId reset to 0.
                    if (checkVerse.formatId != 0 && checkVerse.formatId != 4) {
                        // Strip markup
                        checkVerse.formatId = 0
                        checkVerse.text = VerseData.stripMarkers(checkVerse.text)
                    }

                    // Check if Book is added to list
                    if (checkVerse.bookId != lastBookId) {
                        // Add Book Title/Ref before adding the Verse
                        val title = if (useGeezTitle) {
                            (checkVerse.titleGeez + " " + tagStr)
                        }
                        else {
                            (checkVerse.title + " " + tagStr)
                        }

                        // The header carries the book, chapter and verse number of the first row
                        // plus the title, and no text.
                        val bookRef = VerseData(
                            bookId = checkVerse.bookId,
                            chapterId = checkVerse.chapterId,
                            verseNum = checkVerse.verseNum,
                            title = title
                        )

                        verseRefs.add(bookRef)
                        lastBookId = checkVerse.bookId
                    } // END-IF

                    verseRefs.add(checkVerse)
                } // END-FOR-LOOP
            } // END-FOR-LOOP
        }
        catch (e: Exception) {
            // On any exception the entries gathered so far are returned, so the list can be
            // partial.
            return verseRefs
        }

        return verseRefs
    }

    /**
     * Reads up to limit rows with _id at or above startId from the current Bible's table; verses
     * without a tagged bookmark are still returned through the LEFT JOIN.
     */
    suspend fun getVersesFromId(startId: Int, limit: Int): Array<TaggedVerseDisplay> {
        val bibleId = BibleApp.bibleVersion
        val table = when (bibleId) {
            1 -> "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }

        val queryStr = ("SELECT V._id,V.bookId,V.chapterId,V.verseNum,V.contentId,formatId,verseName,B.tagged,text " +
                        "FROM " + table + " V LEFT JOIN Bookmarks B " +
                        "ON (V.bookId=B.bookId) AND (V.chapterId=B.chapterId) AND (V.verseNum=B.verseNum) " +
                        "AND (B.tagged > 0) AND (B.bibleId= " + bibleId + ") " +
                        "WHERE V._id >= " + startId + " limit " + limit)
        val query = SimpleSQLiteQuery(queryStr)

        val dao = rawQueryDao ?: return emptyArray()
        // Empty when the DAO is missing or returns null.
        return dao.getTaggedVerseDisplays(query) ?: emptyArray()
    }

    /********************************************************************************
     *  Chapter Notes
     */
    suspend fun getNoteForBookChapter(bookId: Int, chapterId: Int): ChapterNotes {
        // A missing note yields a new default ChapterNotes, never null.
        return chapterNoteDao?.getChapterNote(bookId, chapterId) ?: ChapterNotes()
    }

    suspend fun getNotesForBook(bookId: Int): List<ChapterNotes> {
        val dao = chapterNoteDao ?: return emptyList()
        // Null from the DAO becomes an empty list.
        return dao.getChapterNotesByBook(bookId)?.toList().orEmpty()
    }

    suspend fun getAllNotes(): List<BookInfo> {
        val dao = chapterNoteDao ?: return emptyList()
        return dao.getBooksWithNotes()?.toList().orEmpty()
    }

    suspend fun countAllChapterNotes(): Int {
        // Zero when the DAO is missing.
        return chapterNoteDao?.countChapterNotes() ?: 0
    }

    /********************************************************************************
     *  Cross Reference Items
     */
    // vid = bookId * 1000000 + chapterId * 1000 + verse
    suspend fun countCrossReferencesForVerse(item: VerseDisplay): Int {
        // Example: book 43, chapter 3, verse 16 gives 43*1000000 + 3*1000 + 16 = 43003016; the
        // packing holds only while chapter and verse stay below 1000.
        val query = SimpleSQLiteQuery(("select count(*) from CrossReferences where vid=" + (item.bookId * 1000000 + item.chapterId * 1000 + item.verseNum)))

        val dao = rawQueryDao ?: return 0
        return dao.countRows(query) ?: 0
    }

    /**
     * For each source verse, reads its CrossReferences rows, decodes each one into a VerseRange
     * and groups them under one VerseSelection per source; sources without usable rows are left
     * out.
     */
    suspend fun crossReferenceItemsListFor(selections: List<VerseStub>?): List<VerseSelection> {
        val selectionList: ArrayList<VerseSelection> = ArrayList()
        if (selections.isNullOrEmpty()) return selectionList

        var sv: Int
        var sc: Int
        var sb: Int
        var ev: Int
        var ec: Int
        var range: VerseRange?
        var whereStr: String
        val dao = rawQueryDao ?: return selectionList

        val currentBookId = BibleApp.bibleVersion
        // Verse-number adjustment is done only for Bible ids 1 and 2.
        val langs = (currentBookId == 1) || (currentBookId == 2)

        // TIG|GEZ|KJV|ASV|AMH
        val table = when (currentBookId) {
            // Same table choice as the other methods, read from BibleApp.bibleVersion.
            1 ->  "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }

        // Highest existing verseNum not above the referenced one
        val verseNumSql = if (langs) "SELECT MAX(verseNum) FROM " + table + " WHERE bookId=? AND chapterId=? AND (verseNum<=?) limit 1" else ""

        try {
            for (src in selections) {
                // Query reference db
                whereStr = "SELECT _id,vid,svid,evid,rank FROM CrossReferences WHERE vid= " + (src.bookId * 1000000 + src.chapterId * 1000 + src.verseNum)
                val query = SimpleSQLiteQuery(whereStr)

                val refItem = VerseSelection(src.bookId, src.chapterId, src.verseNum)

                // A null result is treated as no cross references for this source.
                val rangeEntries = dao.getCrossReferenceRows(query) ?: emptyArray<CrossReferenceRow>()
                for (r in rangeEntries) {
                    // Rows with a start code of 0 carry no target and are skipped.
                    if (0 == r.startCode) {
                        continue
                    }

                    // Unpacks the start code, e.g. 43003016 gives verse 16, chapter 3 and book 43.
                    sv = r.startCode % 1000
                    sc = (r.startCode / 1000) % 1000
                    sb = r.startCode / 1000000

                    // Only the end verse and chapter are decoded; the range always uses the start
                    // book sb. A code of 0 or less makes a single-verse range.
                    if (r.endCode > 0) {
                        ev = r.endCode % 1000
                        ec = (r.endCode / 1000) % 1000
                    }
                    else {
                        // Set end-same as start
                        ev = sv
                        ec = sc
                    }

                    // Add range to the refItem
                    range = VerseRange(sb, sc, sv, ec, ev)

                    refItem.verses.add(range)
                } // END-FOR--GET ALL CROSS REF-VERSE-RANGES

                // Only sources with at least one range are added to the result.
                if (refItem.verseCount() > 0) {
                    selectionList.add(refItem)

                    if (langs) {
                        for (verse in refItem.verses) {
                            try {
                                // The start verse is replaced by the highest verseNum at or below
                                // it in the same chapter, with values bound as parameters; e.g.
                                // start verse 12 in a chapter whose rows stop at 11 becomes 11. A
                                // result of 0 leaves the range unchanged.
                                var maxVerseNum = dao.getMaxVerseNum(SimpleSQLiteQuery(verseNumSql, arrayOf(verse.bookId, verse.startChapter, verse.startVerse))) ?: 0
                                // If they differ then replace the value with the maximum but note the chapter is not replaced!!!
                                if (maxVerseNum > 0 && verse.startVerse != maxVerseNum) {
                                    verse.startVerse = maxVerseNum
                                }
                            }
                            catch (e: Exception) {
                                // Keep the range as it is
                            }
                        } // END-FOR
                    }
                } //END-IF
            } // END-FOR
        }
        catch (e: Exception) {
            // An exception returns the selections built so far.
            return selectionList
        }

        return selectionList
    }

    /**
     * Turns each selection into a source header entry followed by one entry per range, whose text
     * joins all verses of that range; Bible ids 4 and above are handed to
     * engCrossReferenceVersesListFor.
     */
    suspend fun crossReferenceVersesListFor(selections: List<VerseSelection>?, bibleId: Int): List<VerseData> {
        if (selections.isNullOrEmpty()) return ArrayList()

        if (bibleId >= 4) return engCrossReferenceVersesListFor(selections, bibleId)

        val table = when (bibleId) {
            1 ->  "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }

        // Templates filled with String.format using Locale.US, so the %d values are written in
        // ASCII digits whatever the device locale.
        val verseHeaderSql = ("SELECT t1._id,t1.bookId,chapterId,contentId,formatId,verseNum,verseName,text," +
            "t2.titleGeezShort as title,'' as titleGeez,0 as tagged FROM " +
            table +
            " t1, Books t2 WHERE (t1.bookId=t2._id) AND (contentId=2) AND (t1.bookId=%d) AND ")
        val singleVerseSql = verseHeaderSql + "(chapterId=%d) AND (verseNum=%d)"
        val fullChapterSql = verseHeaderSql + "(chapterId=%d) AND (verseNum>=%d AND verseNum<=%d)"
        // Cross-chapter ranges take the start chapter from startVerse on and the end chapter up to
        // endVerse.
        val crossChapterSql = verseHeaderSql + "((chapterId=%d AND verseNum>=%d) OR (chapterId=%d AND verseNum<=%d))"

        val verses = ArrayList<VerseData>()

        var verse: VerseData
        var verseName: String?
        var queryString: String
        var headerVerse: VerseData?
        val builder = StringBuilder(4096)

        try {
            for (rangeSelection in selections) {
                // Header entry for the source verse
                verse = VerseData(bookId = rangeSelection.bookId, chapterId = rangeSelection.chapter, verseNum = rangeSelection.verse, count = rangeSelection.verseCount())
                // The header takes the short Geez title, or an empty string when the DAO or title
                // is missing.
                verse.title = bookTitleDao?.queryBookTitleGeezShort(verse.bookId) ?: ""
                verses.add(verse)

                for (range in rangeSelection.verses) {
                    if (range.startChapter== range.endChapter) {
                        if (range.startVerse == range.endVerse) {
                            verseName = null
                            queryString = String.format(Locale.US, singleVerseSql, range.bookId, range.startChapter, range.startVerse)
                        }
                        else {
                            verseName = ("" + range.startVerse + "-" + range.endVerse)
                            queryString = String.format(Locale.US, fullChapterSql, range.bookId, range.startChapter, range.startVerse, range.endVerse)
                        }
                    }
                    else {
                        val rangeName = ("" + range.startVerse + "-" + range.endChapter + "\u1361" + range.endVerse)
                        verseName = rangeName
                        queryString = String.format(Locale.US, crossChapterSql, range.bookId, range.startChapter, range.startVerse, range.endChapter, range.endVerse)
                    }

                    // One builder is reused and cleared for every range.
                    builder.setLength(0)

                    val rangeVerses = rawQueryDao?.getVersesByQuery(SimpleSQLiteQuery(queryString)) ?: emptyArray<VerseData>()
                    var i = 0
                    headerVerse = null
                    for (v in rangeVerses) {
                        i++
                        if (i == 1) {
                            // The first row becomes the range entry: its verseName is replaced by
                            // the range label and its text will hold the whole range.
                            headerVerse = v
                            if (verseName != null) {
                                headerVerse.verseName = verseName
                            }
                            builder.append(headerVerse.verseName).append("\u1364 ")
                            if (headerVerse.formatId == 0 || headerVerse.formatId == 4) {
                                builder.append(v.text)
                            }
                            else {
                                headerVerse.formatId = 0
                                builder.append(VerseData.stripMarkers(v.text))
                            }
                        }
                        else {
                            builder.append("\n\n")
                            // A later row that starts a new chapter at verse 1 is prefixed with
                            // its chapter number, e.g. 5:40 to 6:2 marks the 6:1 row with "6".
                            if ((v.chapterId != headerVerse!!.chapterId) && (v.verseNum == 1)) {
                                builder.append(v.chapterId).append("\u1365")
                            }
                            builder.append(v.verseName).append("\u1364 ")
                            if (v.formatId == 0 || v.formatId == 4) {
                                // Each later row sets the entry's formatId again, so it ends up as
                                // the last row's formatId (0 or 4), or 0 once any stripped row
                                // comes last.
                                headerVerse.formatId = v.formatId
                                builder.append(v.text)
                            }
                            else {
                                headerVerse.formatId = 0
                                builder.append(VerseData.stripMarkers(v.text))
                            }
                        }
                    } // END-FOR-LOOP

                    // A range with no rows adds no entry, so a source header can be followed by
                    // fewer entries than its count.
                    if (headerVerse != null) {
                        headerVerse.text = builder.toString()
                        verses.add(headerVerse)
                    }
                }  // END-FOR-LOOP
            }
        }
        catch (e: Exception) {
            // An exception returns the entries built so far.
            return verses
        }

        return verses
    }

    /**
     * Same flow as crossReferenceVersesListFor, but headers use the title column, verses are
     * marked "3. " and chapter starts "6:". Example text: "3-7. <text>\n\n4. <text>".
     */
    suspend fun engCrossReferenceVersesListFor(selections: List<VerseSelection>?, bibleId: Int): List<VerseData> {
        if (selections.isNullOrEmpty()) return ArrayList()

        val table = when (bibleId) {
            1 ->  "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }

        val verseHeaderSql = ("SELECT t1._id,t1.bookId,chapterId,contentId,formatId,verseNum,verseName,text," +
            "t2.title,'' as titleGeez,0 as tagged FROM " + table +
            " t1, Books t2 WHERE (t1.bookId=t2._id) AND (contentId=2) AND (t1.bookId=%d) AND ")
        val singleVerseSql = verseHeaderSql + "(chapterId=%d) AND (verseNum=%d)"
        val verseRangeSql = verseHeaderSql + "(chapterId=%d) AND (verseNum>=%d AND verseNum<=%d)"
        val chapterRangeSql = verseHeaderSql + "((chapterId=%d AND verseNum>=%d) OR (chapterId=%d AND verseNum<=%d))"

        val verses = ArrayList<VerseData>()

        var verse: VerseData
        var verseName: String?
        var queryString: String
        var headerVerse: VerseData?
        val builder = StringBuilder(4096)

        try {
            for (rangeSelection in selections) {
                // Header entry for the source verse
                verse = VerseData(bookId = rangeSelection.bookId, chapterId = rangeSelection.chapter, verseNum = rangeSelection.verse, count = rangeSelection.verseCount())
                // The header title comes from queryBookTitle, or is empty when none is found.
                verse.title = bookTitleDao?.queryBookTitle(verse.bookId) ?: ""
                verses.add(verse)

                for (range in rangeSelection.verses) {
                    // Across chapters the label reads e.g. "40-6:2".
                    if (range.startChapter != range.endChapter) {
                        // Chapters are different
                        val crossRefName = ("" + range.startVerse + "-" + range.endChapter + ":" + range.endVerse)
                        verseName = crossRefName
                        queryString = String.format(Locale.US, chapterRangeSql, range.bookId, range.startChapter, range.startVerse, range.endChapter, range.endVerse)
                    }
                    else {
                        if (range.startVerse == range.endVerse) {
                            // Single Verse
                            queryString = String.format(Locale.US, singleVerseSql, range.bookId, range.startChapter, range.startVerse)
                            verseName = null
                        }
                        else {
                            // Verse range within one chapter
                            val rangeName = ("" + range.startVerse + "-" + range.endVerse)
                            verseName = rangeName
                            queryString = String.format(Locale.US, verseRangeSql, range.bookId, range.startChapter, range.startVerse, range.endVerse)
                        }
                    }

                    builder.setLength(0)

                    // A null result is treated as no rows, so this range adds no entry.
                    val rangeVerses = rawQueryDao?.getVersesByQuery(SimpleSQLiteQuery(queryString)) ?: emptyArray<VerseData>()
                    var i = 0
                    headerVerse = null
                    for (v in rangeVerses) {
                        i++
                        if (i == 1) {
                            headerVerse = v
                            if (verseName != null) {
                                headerVerse.verseName = verseName
                            }
                            builder.append(headerVerse.verseName).append(". ")
                            if (headerVerse.formatId == 0 || headerVerse.formatId == 4) {
                                builder.append(v.text)
                            }
                            else {
                                headerVerse.formatId = 0
                                builder.append(VerseData.stripMarkers(v.text))
                            }
                        }
                        else {
                            builder.append("\n\n")
                            if ((v.chapterId != headerVerse!!.chapterId) && (v.verseNum == 1)) {
                                builder.append(v.chapterId).append(":")
                            }
                            builder.append(v.verseName).append(". ")
                            if (v.formatId == 0 || v.formatId == 4) {
                                headerVerse.formatId = v.formatId
                                builder.append(v.text)
                            }
                            else {
                                headerVerse.formatId = 0
                                builder.append(VerseData.stripMarkers(v.text))
                            }
                        }
                    } // END-FOR-LOOP

                    if (headerVerse != null) {
                        headerVerse.text = builder.toString()
                        verses.add(headerVerse)
                    }
                }  // END-FOR-LOOP
            }
        }
        catch (e: Exception) {
            // An exception returns the entries built so far.
            return verses
        }

        return verses
    }

    /**
     * Verse with its text; markup is stripped unless noMarkup is set
     */
    suspend fun getVerseWithTextFromVerseId(vid: Int, noMarkup: Boolean): VerseDisplay {
        val bibleId = BibleApp.bibleVersion
        val table = when (bibleId) {
            1 -> "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }

        val queryStr = ("SELECT _id,bookId,chapterId,verseNum,verseName,contentId,formatId,text FROM $table WHERE _id=$vid")
        val query = SimpleSQLiteQuery(queryStr)

        val dao = rawQueryDao ?: return VerseDisplay()
        // A missing row returns a default VerseDisplay.
        val verse = dao.getVerseDisplay(query) ?: VerseDisplay()

        // cleanText is skipped when no row was found (verseId 0) or when noMarkup is set.
        if (verse.verseId > 0 && !noMarkup) {
            verse.cleanText()
        }
        return verse
    }

    suspend fun getVerseStubFromVerseId(vid: Int): VerseStub {
        val bibleId = BibleApp.bibleVersion
        val table = when (bibleId) {
            1 ->  "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }
        val queryStr = ("SELECT _id,bookId,chapterId,verseNum,verseName,'tagged'=0,'bibleId'=0 FROM " + table + " WHERE _id=" + vid)

        val verse = rawQueryDao?.getVerseStub(SimpleSQLiteQuery(queryStr)) ?: VerseStub()
        // The returned stub always carries the current Bible id.
        verse.bibleId = BibleApp.bibleVersion

        return verse
    }

    suspend fun getVerseStubFromVerseName(bookId: Int, chapterId: Int, verseName: String): VerseStub {
        val bibleId = BibleApp.bibleVersion
        val table = when (bibleId) {
            1 ->  "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }
        // Book, chapter and verse name are bound as parameters; the bibleId in the row is replaced
        // just below.
        val queryStr = ("SELECT _id,bookId,chapterId,verseNum,verseName,0 as 'tagged',2 as 'bibleId' FROM " + table + " WHERE bookId=? AND chapterId=? AND VerseName=?")
        val query = SimpleSQLiteQuery(queryStr, arrayOf<Any?>(bookId, chapterId, verseName))

        val verse = rawQueryDao?.getVerseStub(query) ?: VerseStub()
        verse.bibleId = BibleApp.bibleVersion

        return verse
    }

    /**
     * Looks up a verse in three steps: the exact verse number, then the highest verse number at or
     * below it, then the first row of the chapter. Example: asking for verse 20 in a chapter whose
     * rows stop at 18 returns verse 18.
     */
    suspend fun getVerseStubFromVerseNumber(bibleId: Int, b: Int, c: Int, v: Int): VerseStub {
        val table = when (bibleId) {
            1 -> "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }

        val baseQueryStr = ("SELECT _id,bookId,chapterId,verseNum,verseName,0 as 'tagged',0 as 'bibleId' FROM $table WHERE bookId=$b AND chapterId=$c")
        var queryStr = (baseQueryStr + " AND VerseNum=" + v + " limit 1")

        var verse: VerseStub

        // Find verse with the given verse number
        verse = rawQueryDao?.getVerseStub(SimpleSQLiteQuery(queryStr)) ?: VerseStub()
        // An exact match is returned at once with the requested Bible id.
        if (verse.verseId > 0) {
            verse.bibleId = bibleId
            return verse
        }

        // Try the highest verse number not above the requested one
        queryStr = ("SELECT MAX(verseNum) FROM " + table + "  WHERE bookId=" + b + " AND chapterId=" + c + " AND verseNum<=" + v + " " +
                        "limit 1 ")
        // MAX returns NULL when no verse is at or below v (e.g. v = 0), which becomes 0 here and
        // skips this step.
        val verseNum = rawQueryDao?.getMaxVerseNum(SimpleSQLiteQuery(queryStr)) ?: 0
        if (verseNum > 0) {
            queryStr = baseQueryStr + " AND VerseNum=" + verseNum + " limit 1"
            verse = rawQueryDao?.getVerseStub(SimpleSQLiteQuery(queryStr)) ?: VerseStub()
        }

        if (verse.verseId != 0) {
            verse.bibleId = bibleId
            return verse
        }

        // Fall back to the first verse of the chapter
        verse = rawQueryDao?.getVerseStub(SimpleSQLiteQuery(baseQueryStr + " limit 1")) ?: VerseStub()
        verse.bibleId = bibleId
        return verse
    }

    /**
     * Returns every row of one chapter in the current Bible, of all content ids, with the tagged
     * value from a matching bookmark; the lowercase alias v works because SQLite ignores case in
     * identifiers.
     */
    suspend fun getVersesForChapter(bookId: Int, chapterId: Int): Array<TaggedVerseDisplay> {
        val bibleId = BibleApp.bibleVersion
        val table = when (bibleId) {
            1 -> "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }

        val queryStr = ("SELECT V._id,V.bookId,V.chapterId,V.verseNum,V.contentId,formatId,verseName," +
                        "B.tagged,text FROM " + table + " V " +
                        "LEFT JOIN Bookmarks B ON (V.bookId=B.bookId) AND (V.chapterId=B.chapterId) AND (V.verseNum=B.verseNum) " +
                        "AND (B.tagged > 0) AND (B.bibleId= " + bibleId + ") " +
                        "WHERE V.bookId=" + bookId + " AND v.chapterId=" + chapterId)
        val query = SimpleSQLiteQuery(queryStr)

        val rawQueryDao = rawQueryDao ?: return emptyArray()
        return rawQueryDao.getTaggedVerseDisplays(query) ?: emptyArray()
    }

    // Verse names of the numbered verses in a chapter
    suspend fun getVerseNamesForChapter(bookId: Int, chapterId: Int): Array<String> {
        val bibleId = BibleApp.bibleVersion
        val table = when (bibleId) {
            1 -> "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }

        // Only rows with verseNum above 0 and contentId 2 give names.
        val queryStr = ("SELECT verseName FROM " + table + " WHERE verseNum > 0 AND contentId=2 " +
                        "AND bookId=" + bookId + " AND chapterId=" + chapterId)
        val rawQueryDao = rawQueryDao ?: return emptyArray()

        return rawQueryDao.getVerseNames(SimpleSQLiteQuery(queryStr)) ?: emptyArray()
    }

    /**
     * Search the verse text; a book header entry is added before the first verse of each book
     */
    suspend fun searchBibleVerses(bookId1: Int, bookId2: Int, searchStr: String, searchType: String, searchTitles: Int): List<VerseData> {
        var bookId1 = bookId1
        var bookId2 = bookId2
        // Orders and clamps the book range to 1 to 66, e.g. (70, 10) becomes (10, 10) and (0, 80)
        // becomes (1, 66).
        if (bookId1 > bookId2) bookId1 = bookId2
        if (bookId1 < 1) bookId1 = 1
        if (bookId2 > 66) bookId2 = 66

        // An empty search string returns an empty list without querying.
        if (TextUtils.isEmpty(searchStr)) return ArrayList()

        val currentBibleId = BibleApp.bibleVersion
        val table = when (currentBibleId) {
            1 -> "VersesAMH"
            2 ->  "VersesTIG"
            3 ->  "VersesGEZ"
            4 ->  "VersesKJV"
            5 ->  "VersesASV"
            else -> "VersesAMH"
        }
        val verses = ArrayList<VerseData>()

        try {
            // The bounds are widened by one because the SQL compares with strict > and <, so books
            // 1 to 66 become > 0 and < 67; they fill the first two placeholders in order.
            val searchFmt = SearchQueryBuilder.buildSearchQuery(bookId1 - 1, bookId2 + 1, searchStr, searchType)
            val searchQueryStr = searchFmt.searchStr
            val searchQueryVals = searchFmt.searchValues

            val contentIds: String =
                when (searchTitles)  {
                    // searchTitles 200 selects contentId 2, searchTitles 100 selects 3 and 4, and any
                    // other value selects all three.
                    200 -> "(ContentID=2)"
                    100 -> "(ContentID in (3,4))"
                    else -> "(ContentID in (2,3,4))"
                }

            // titleGeez packs the short and full Geez titles joined by '|'; results are capped at
            // 200 rows.
            val sqlString: String =
                    (
                     "SELECT V._id,V.bookId,V.chapterId,V.contentId,V.formatId,V.verseNum,V.verseName,V.text,B.tagged,T.title,(T.titleGeezShort || '|' || T.titleGeez) as titleGeez " +
                     "FROM " + table + " V, Books T " +
                     "LEFT JOIN Bookmarks B ON (V.bookId=B.bookId) AND (V.chapterId=B.chapterId) AND (V.verseNum=B.verseNum) " +
                     "AND (B.tagged > 0) AND (B.bibleId= " + currentBibleId + ") " +
                     "WHERE (V.bookId=T._id) AND " + contentIds + " AND (V.bookId > ?) AND (V.bookId < ?) AND (" + searchQueryStr + ") LIMIT 200"
                     )

            val results = rawQueryDao?.searchVerses(SimpleSQLiteQuery(sqlString, searchQueryVals)) ?: emptyArray<VerseData>()

            var verse: VerseData
            var lastBookId = 0
            var bVerse: VerseData
            var bookCount = 0

            for (ndx in results.indices) {
                verse = results[ndx]

                val formatId = verse.formatId
                if (formatId != 0 && formatId != 4) {
                    // Strip markup
                    verse.formatId = 0
                    verse.text = VerseData.stripMarkers(verse.text)
                }

                // The SQL joins the short title to the title with '|', so the split always yields at
                // least two parts and titles[1] exists.
                val titles = verse.titleGeez.split("|")
                // The verse keeps the short title, and the book header built below gets the full
                // one.
                verse.titleGeez = titles[0]

                if (verse.bookId != lastBookId) {
                    bVerse = VerseData(
                        bookId = verse.bookId,
                        title = verse.title,
                        titleGeez = titles[1]
                    )
                    verses.add(bVerse)
                    lastBookId = verse.bookId
                    bookCount++
                }
                else {
                    // Only the first verse of each book keeps its title; the rest are blanked.
                    verse.title = ""
                }
                verses.add(verse)
            }

            // Add the book count to the first entry
            if (verses.size > 0) {
                // The first entry is always a header; bookCount counts headers, i.e. changes of
                // bookId between consecutive rows. Example: rows from books 1, 1, 2 give H1, v, v,
                // H2, v with count 2.
                verses[0].count = bookCount
            }
            return verses
        }
        catch (e: Exception) {
            // Any exception discards partial results and returns an empty list.
            return emptyList()
        }
    }

    /**
     * Uses the same clamping and criteria as searchBibleVerses but has no LIMIT and no bookmark
     * join, so its count can be above the 200 rows a search returns.
     */
    suspend fun countUserSearchVerses(bookId1: Int, bookId2: Int, searchStr: String, searchType: String, searchTitles: Int): Int {
        var bookId1 = bookId1
        var bookId2 = bookId2

        if (bookId1 > bookId2) bookId1 = bookId2
        if (bookId1 < 1) bookId1 = 1
        if (bookId2 > 66) bookId2 = 66

        if (TextUtils.isEmpty(searchStr)) return 0

        try {
            val searchFmt = SearchQueryBuilder.buildSearchQuery(bookId1 - 1, bookId2 + 1, searchStr, searchType)
            val searchQueryStr = searchFmt.searchStr
            val searchQueryVals = searchFmt.searchValues

            val currentBibleId = BibleApp.bibleVersion
            val table = when (currentBibleId) {
                1 -> "VersesAMH"
                2 ->  "VersesTIG"
                3 ->  "VersesGEZ"
                4 ->  "VersesKJV"
                5 ->  "VersesASV"
                else -> "VersesAMH"
            }

            val contentIds: String =
                when (searchTitles)  {
                    200 -> "(ContentID=2)"
                    100 -> "(ContentID in (3,4))"
                    else -> "(ContentID in (2,3,4))"
                }

            val sqlString: String =
                ("SELECT COUNT(*) " + "FROM " + table + " " +
                        "WHERE " + contentIds + " AND (bookId > ?) AND (bookId < ?) AND (" + searchQueryStr + ") "
                        )

            val rawQueryDao = rawQueryDao ?: return 0

            return rawQueryDao.countSearchRows(SimpleSQLiteQuery(sqlString, searchQueryVals)) ?: 0
        }
        catch (e: Exception) {
            // Any exception, including a query failure, gives 0.
            return 0
        }
    }

    /**
     * Named companion object, so the class calls it as SearchQueryBuilder.buildSearchQuery.
     */
    companion object SearchQueryBuilder {

        // Builds the WHERE criteria and its bound values: book bounds first, then one "like" value per word or the phrase
        fun buildSearchQuery(lowerBookId: Int, upperBookId: Int, searchText: String, mode: String): SearchFormatResults {
            val searchParts: Array<String>

            // The mode is compared in lower case: "all", "any", and anything else as a phrase.
            val mSearchType = mode.lowercase()

            var searchVals: Array<String?>
            val criteria = StringBuilder(1024)
            val searchStr = searchText

            if (mSearchType == "all") {
                // Splits on single spaces; dropLastWhile removes only trailing empty strings, so
                // "love  god" yields "love", "", "god", and the empty word's "%%" pattern adds a
                // condition that doesn't narrow the result.
                searchParts = searchStr.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Two slots are added for the book bounds, which must come first to match the
                // placeholder order in the callers' SQL.
                searchVals = Array(searchParts.size + 2) { "" }
                searchVals[0] = lowerBookId.toString()
                searchVals[1] = upperBookId.toString()
                for (i in searchParts.indices) {
                    // Add the phrases
                    if (!criteria.isEmpty()) criteria.append(" and ")
                    // SQLite's LIKE ignores case only for ASCII letters by default; % and _ typed
                    // by the user still act as wildcards.
                    criteria.append("(text like ?)")
                    // Words are bound as parameters through the "?" in criteria rather than
                    // written into the SQL text.
                    searchVals[i + 2] = "%" + searchParts[i] + "%"
                }
            }
            else if (mSearchType == "any") {
                // Empty words are dropped here: joined by "or", their "%%" would match every row.
                searchParts = searchStr.split(" ".toRegex()).filter { it.isNotEmpty() }.toTypedArray()
                searchVals = Array(searchParts.size + 2) { "" }
                searchVals[0] = lowerBookId.toString()
                searchVals[1] = upperBookId.toString()
                for (i in searchParts.indices) {
                    // Add the phrases
                    if (!criteria.isEmpty()) criteria.append(" or ")
                    criteria.append("(text like ?)")
                    searchVals[i + 2] = "%" + searchParts[i] + "%"
                }
            }
            else { // phrase
                // The whole string, spaces included, becomes one pattern, e.g. "%love god%".
                searchVals = Array(3) { "" }
                searchVals[0] = lowerBookId.toString()
                searchVals[1] = upperBookId.toString()
                criteria.append("(text like ?)")
                searchVals[2] = "%" + searchStr + "%"
            }

            // searchStr holds only the criteria; callers wrap it in parentheses after their own
            // book-bound conditions.
            val fmt = SearchFormatResults()
            fmt.searchStr = criteria.toString()
            fmt.searchValues = searchVals

            return fmt
        }
    }
}
