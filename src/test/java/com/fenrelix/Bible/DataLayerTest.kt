/*
 * Checks the repository's reads and writes against the installed content database, inside the same
 * Robolectric sandbox as the screen tests. Before each test, setUp resets the preferences,
 * installs a repository and sets the static BibleApp.bibleVersion to 2. Each test then writes
 * through the repository or one of its DAOs and reads the effect back through the repository's
 * query methods. The repository's database and that static version are the state each test shares
 * with the code under test; the search test switches the version to 4 before it searches.
 */
package com.fenrelix.Bible

import androidx.sqlite.db.SimpleSQLiteQuery
import app.bible.database.BibleRepository
import app.preferences.ChapterNotes
import app.preferences.VerseRange
import app.preferences.VerseSelection
import app.preferences.VerseStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The repository's jobs on the installed content database (see src/main/db/TigrignaBible.sql). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the other tests, which has loaded libBible
class DataLayerTest {
    /**
     * Assigned anew in setUp before every test, and lateinit, so any use before setUp throws.
     */
    private lateinit var repo: BibleRepository

    @Before
    fun setUp() {
        // Preferences are reset before the repository is fetched, so each test starts from the
        // same stored settings.
        freshPreferences()
        repo = installedRepository()
        // Version 2 is also the bibleId that tag writes and the id passed to the bookmark queries,
        // so the writes and the reads concern the same Bible.
        BibleApp.bibleVersion = 2
    }

    /** A tagged verse of Bible 2, as the reading screen hands it over. */
    private fun tag(verseId: Int, bookId: Int, chapterId: Int, verseNum: Int, tag: Int) =
        VerseStub(verseId, bookId, chapterId, verseNum, 2, tag, "$verseNum")

    @Test
    fun readsAChapterWithTheTagsOfBookmarkedVerses() = runBlocking {
        // Bookmarks verse id 7, which is verse 3 of book 1 chapter 1, with tag 5.
        repo.updateBookmarksForList(listOf(tag(7, 1, 1, 3, 5)), 2)
        val rows = repo.getVersesForChapter(1, 1)
        // Chapter 1 of book 1 spans ids 3 to 9, so id 7 is the fifth row (index 4), and that is
        // where the 5 appears in the next line.
        assertEquals((3..9).toList(), rows.map { it.verseId })
        assertEquals(listOf(0, 0, 0, 0, 5, 0, 0), rows.map { it.tag })
    }

    @Test
    fun continuousReadingGoesOnByIdIntoTheNextBook() = runBlocking {
        // Four verses from id 15: ids 15 and 16 end book 1 and ids 17 and 18 begin book 43, so the
        // read follows ids across the book boundary.
        val rows = repo.getVersesFromId(15, 4)
        assertEquals(listOf(15, 16, 17, 18), rows.map { it.verseId })
        assertEquals(listOf(1, 1, 43, 43), rows.map { it.bookId })
    }

    @Test
    fun bookmarksAreTaggedCountedListedAndDeleted() = runBlocking {
        // Three bookmarks, two in book 1 and one in book 43. The second call gives id 7 tag 3
        // instead of adding a row, so the count stays 3, not 4.
        repo.updateBookmarksForList(listOf(tag(5, 1, 1, 1, 1), tag(7, 1, 1, 3, 2), tag(21, 43, 1, 1, 1)), 2)
        repo.updateBookmarksForList(listOf(tag(7, 1, 1, 3, 3)), 2)
        assertEquals(3, repo.countBookmarkedVerses(2))
        assertEquals(setOf(1, 43), repo.getBookmarkedBooks(2).map { it.id }.toSet())
        // Book 1's bookmarks come back in verse order with their current tags: verse 1 with tag 1,
        // and verse 3 with its rewritten tag 3.
        assertEquals(listOf(1 to 1, 3 to 3), repo.getBookmarkedVerses(2, 1).map { it.verseNum to it.tag })

        // Deletes go through the DAO, and the repository only reads their effect; the !! fails the
        // test if the repository has no bookmark DAO.
        val dao = repo.bookmarkDao!!
        // Removes the bookmark on verse 1 of book 1 chapter 1 in Bible 2, which leaves only verse
        // 3.
        dao.deleteBookmarksByVerse(2, 1, 1, 1)
        assertEquals(listOf(3), repo.getBookmarkedVerses(2, 1).map { it.verseNum })
        // The book-wide delete leaves book 43 as the only bookmarked book; the Bible-wide delete
        // then brings the count to 0.
        dao.deleteBookmarksByBook(2, 1)
        assertEquals(listOf(43), repo.getBookmarkedBooks(2).map { it.id })
        dao.deleteBookmarksByBible(2)
        assertEquals(0, repo.countBookmarkedVerses(2))
    }

    @Test
    fun chapterNotesAreSavedEditedListedAndDeleted() = runBlocking {
        val dao = repo.chapterNoteDao!!
        dao.insertChapterNote(ChapterNotes(0, 1, 1, "first"))
        // The note is read back so that the update and the later delete use the row the database
        // holds, not the object built with id 0.
        val saved = repo.getNoteForBookChapter(1, 1)
        // The row that was read is changed in place and written back; the next read returns the
        // edited text.
        saved.note = "edited"
        dao.updateChapterNote(saved)
        assertEquals("edited", repo.getNoteForBookChapter(1, 1).note)
        dao.insertChapterNote(ChapterNotes(0, 1, 2, "second"))
        dao.insertChapterNote(ChapterNotes(0, 43, 1, "john"))
        // getAllNotes gives one entry per book that has notes (ids 1 and 43), while
        // getNotesForBook lists each chapter note of one book, here chapters 1 and 2.
        assertEquals(3, repo.countAllChapterNotes())
        assertEquals(listOf(1, 43), repo.getAllNotes().map { it.id })
        assertEquals(listOf(1, 2), repo.getNotesForBook(1).map { it.chapterId })

        // Deleting by note id removes only chapter 1's note; then the book-wide delete leaves book
        // 43, and deleteAllChapterNotes leaves none.
        dao.deleteChapterNote(saved.noteId)
        assertEquals(listOf("second"), repo.getNotesForBook(1).map { it.note })
        dao.deleteChapterNotesByBook(1)
        assertEquals(listOf(43), repo.getAllNotes().map { it.id })
        dao.deleteAllChapterNotes()
        assertEquals(0, repo.countAllChapterNotes())
    }

    @Test
    fun historyKeepsTheCurrentVerseOfEachChapter() = runBlocking {
        // Records id 21 in book 43, then ids 7 and 8, which both lie in book 1 chapter 1; the
        // second Genesis entry replaces the first, so two rows remain.
        repo.addHistoryItemFromVerseStub(repo.getVerseStubFromVerseId(21))
        repo.addHistoryItemFromVerseStub(repo.getVerseStubFromVerseId(7))
        repo.addHistoryItemFromVerseStub(repo.getVerseStubFromVerseId(8))
        // TitledHistoryItem holds the History columns by position: _id, bibleId, bookId, chapterId,
        // verseId, verseNum.
        val items = repo.getAllHistory().sortedBy { it.bookId }
        assertEquals(listOf("Genesis", "John"), items.map { it.title })
        // The Genesis row holds Bible 2, book 1, chapter 1, verse id 8 and verse number 4, the
        // later of its two entries (id 7 is verse 3, so id 8 is verse 4).
        assertEquals(listOf(2, 1, 1, 8, 4), items[0].run { listOf(bibleId, bookId, chapterId, verseId, verseNum) })

        val dao = repo.historyDao!!
        // Deleting the Genesis row by its _id leaves only John; deleteAllHistory then empties the
        // list.
        dao.deleteHistoryItem(items[0].id)
        assertEquals(listOf("John"), repo.getAllHistory().map { it.title })
        dao.deleteAllHistory()
        assertTrue(repo.getAllHistory().isEmpty())
    }

    @Test
    fun searchCountsAndListsMatchesWithABookHeader() = runBlocking {
        // Search runs on version 4, not the 2 set in setUp. Its rows begin each book's group with
        // a header row whose verseId is 0.
        BibleApp.bibleVersion = 4
        // The 'all' mode needs both words; ids 7, 8 and 9 hold both, which gives a count of 3 and
        // one header followed by those three verses.
        assertEquals(3, repo.countUserSearchVerses(1, 66, "God light", "all", 200))
        val all = repo.searchBibleVerses(1, 66, "God light", "all", 200)
        assertEquals(listOf(0, 7, 8, 9), all.map { it.verseId })
        // The header row carries the full book title and the verse row the short form.
        assertEquals(listOf("Genesis", "Gen"), all.take(2).map { it.titleGeez })
        // The first header's count is 1 here and 2 in the 'any' search, the number of books with
        // hits, not the number of verses.
        assertEquals(1, all[0].count)

        // The 'any' mode takes either word: three verses in book 1 and two in book 43 make 5, with
        // a header row ahead of each book's group.
        assertEquals(5, repo.countUserSearchVerses(1, 66, "darkness seek", "any", 200))
        val any = repo.searchBibleVerses(1, 66, "darkness seek", "any", 200)
        assertEquals(listOf(0, 6, 8, 9, 0, 25, 26), any.map { it.verseId })
        assertEquals(2, any[0].count)
        assertTrue(any.last().text.startsWith("Then Jesus turned, and saw them following, and saith unto them, What seek ye? "))

        assertEquals(3, repo.countUserSearchVerses(1, 66, "In the beginning", "phrase", 200))
        // The count over books 1 to 66 is 3, but starting the listing at book 43 leaves only ids
        // 21 and 22, so the first argument bounds the books that are searched.
        assertEquals(listOf(0, 21, 22), repo.searchBibleVerses(43, 66, "In the beginning", "phrase", 200).map { it.verseId })

        // An empty query gives a count of 0 and no rows, rather than every verse.
        assertEquals(0, repo.countUserSearchVerses(1, 66, "", "all", 200))
        assertTrue(repo.searchBibleVerses(1, 66, "", "all", 200).isEmpty())
    }

    @Test
    fun crossReferencesAndParallelPassagesOfAVerse() = runBlocking {
        // Verse id 5 is Genesis 1:1, the verse the tag data above places at book 1, chapter 1,
        // verse 1.
        val genesis11 = repo.getVerseWithTextFromVerseId(5, false)
        assertEquals(1, repo.countCrossReferencesForVerse(genesis11))
        // Cross references take two steps: the stubs become selections, and the selections expand
        // into Bible 2 rows, each with a title, a range name and the joined text.
        val selections = repo.crossReferenceItemsListFor(listOf(genesis11.toStub()))
        val refs = repo.crossReferenceVersesListFor(selections, 2)
        assertEquals(listOf("Gen" to "0", "John" to "1-3"), refs.map { it.title to it.verseName })
        // John's row text begins with the range name, then the separator and the first verse; each
        // further verse follows a blank line, as the next assert checks.
        assertEquals("1-3\u1364 In the beginning was the Word", refs[1].text.substringBefore(","))
        assertTrue(refs[1].text.contains("\n\n3\u1364 All things were made by him"))

        // The raw DAO reads the link list straight from VerseLinksTIG, as comma-separated
        // book/chapter/from-to entries: here 1/1/1-3 and 1/2/3-3.
        val links = repo.rawQueryDao!!.getRefList(SimpleSQLiteQuery(
            "SELECT refList FROM VerseLinksTIG WHERE bookId=43 AND chapterId=1 AND verseNum=1 limit 1"))
        assertEquals("1/1/1-3,1/2/3-3", links)
        // The same two ranges as that link list, built by hand.
        val passages = VerseSelection().apply { verses.add(VerseRange(1, 1, 1, 1, 3)); verses.add(VerseRange(1, 2, 3, 2, 3)) }
        val parallel = repo.getLinkedSynopticVerses(passages, 2)
        // A header row (verseId 0) comes before each passage's verse rows, and the headers are
        // titled with the passages' references.
        assertEquals(listOf(0, 4, 5, 6, 7, 0, 14), parallel.map { it.verseId })
        assertEquals(listOf("Genesis 1:1-3", "Genesis 2:3"), parallel.filter { it.verseId == 0 }.map { it.title })

        // Genesis 1:2 has no cross references, so the count is 0 and the selection list is empty.
        val genesis12 = repo.getVerseWithTextFromVerseId(6, false)
        assertEquals(0, repo.countCrossReferencesForVerse(genesis12))
        assertTrue(repo.crossReferenceItemsListFor(listOf(genesis12.toStub())).isEmpty())
    }
}
