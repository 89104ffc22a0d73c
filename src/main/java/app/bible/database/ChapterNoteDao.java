/*
 * Declares the suspending operations on ChapterNotes rows. Reads cover counting, one note by book
 * and chapter, all notes of a book, and the books that have notes. Writes cover inserting,
 * updating, and deleting one note, one book's notes or all of them. Each result comes back through
 * the continuation, and writes complete with Unit.
 */
package app.bible.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.preferences.BookInfo;
import app.preferences.ChapterNotes;

public interface ChapterNoteDao {
    Object countChapterNotes(final Continuation<? super Integer> continuation);

    Object deleteAllChapterNotes(final Continuation<? super Unit> continuation);

    Object deleteChapterNote(final int noteId, final Continuation<? super Unit> continuation);

    Object deleteChapterNotesByBook(final int bookId, final Continuation<? super Unit> continuation);

    Object getBooksWithNotes(final Continuation<? super BookInfo[]> continuation);

    Object getChapterNote(final int bookId, final int chapterId, final Continuation<? super ChapterNotes> continuation);

    Object getChapterNotesByBook(final int bookId, final Continuation<? super ChapterNotes[]> continuation);

    Object insertChapterNote(final ChapterNotes chapterNotes, final Continuation<? super Unit> continuation);

    Object updateChapterNote(final ChapterNotes chapterNotes, final Continuation<? super Unit> continuation);
}
