package app.bible.database;

import app.preferences.ChapterNotes;

/**
 * Deletes match by note _id, by bookId, or hit every row. Insert and update take the whole
 * ChapterNotes record.
 */
public interface ChapterNoteDao {
    Object countChapterNotes(final ChapterNoteCountContinuation continuation);

    Object deleteAllChapterNotes(final g8.d_2<? super c8.j_2> continuation);

    Object deleteChapterNote(final int noteId, final g8.d_2<? super c8.j_2> continuation);

    Object deleteChapterNotesByBook(final int bookId, final g8.d_2<? super c8.j_2> continuation);

    Object getBooksWithNotes(final GetBooksWithNotesContinuation getBooksWithNotesContinuation);

    Object getChapterNote(final int bookId, final int chapterId, final ChapterNoteContinuation continuation);

    Object getChapterNotesByBook(final int bookId, final GetAllNotesForBookContinuation getAllNotesForBookContinuation);

    Object insertChapterNote(final ChapterNotes chapterNotes, final g8.d_2<? super c8.j_2> continuation);

    Object updateChapterNote(final ChapterNotes chapterNotes, final g8.d_2<? super c8.j_2> continuation);
}
