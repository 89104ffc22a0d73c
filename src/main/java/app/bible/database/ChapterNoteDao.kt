package app.bible.database

import app.preferences.BookInfo
import app.preferences.ChapterNotes

/**
 * Deletes match by note _id, by bookId, or hit every row. Insert and update take the whole
 * ChapterNotes record.
 */
interface ChapterNoteDao {
    suspend fun countChapterNotes(): Int?

    suspend fun deleteAllChapterNotes()

    suspend fun deleteChapterNote(noteId: Int)

    suspend fun deleteChapterNotesByBook(bookId: Int)

    suspend fun getBooksWithNotes(): Array<BookInfo>?

    suspend fun getChapterNote(bookId: Int, chapterId: Int): ChapterNotes?

    suspend fun getChapterNotesByBook(bookId: Int): Array<ChapterNotes>?

    suspend fun insertChapterNote(chapterNotes: ChapterNotes)

    suspend fun updateChapterNote(chapterNotes: ChapterNotes)
}
