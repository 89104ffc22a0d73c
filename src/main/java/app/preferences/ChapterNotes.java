/*
 * Stores one note text for a book chapter together with its own note id. The fields are public and
 * can be reassigned after construction, and equals, hashCode and toString read all four of them.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterNotes {
    public int noteId;
    public int bookId;
    public int chapterId;
    public String note;

    // The book id and the note under the names the notes screens read them by.
    public final int getLastBookId() { return bookId; }
    public final String getText() { return note; }

    public ChapterNotes(int noteId, int bookId, int chapterId, String note) {
        // The note text must not be null, and this check throws before anything is assigned.
        Intrinsics.checkNotNullParameter(note, "note");
        this.noteId = noteId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.note = note;
    }

    public ChapterNotes(int mask) {
        this(0, 0, 0, "");
    }

    /**
     * Gives a note id, book and chapter of 0 with empty text.
     */
    public ChapterNotes() {
        this(0);
    }

    public int getChapterId() { return chapterId; }
    public String getNote() { return note; }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChapterNotes)) {
            return false;
        }
        ChapterNotes chapterNotes = (ChapterNotes) other;
        if (this.noteId != chapterNotes.noteId) {
            return false;
        }
        if (this.bookId != chapterNotes.bookId) {
            return false;
        }
        if (this.chapterId != chapterNotes.chapterId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, chapterNotes.note)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the four fields with multiplier 31 in the order equals checks them. The note must
        // be non-null when this runs, because its hashCode is called directly; the result also
        // changes whenever a field is reassigned.
        return (((((this.noteId * 31) + this.bookId) * 31) + this.chapterId) * 31) + this.note.hashCode();
    }

    @Override
    public final String toString() {
        return "ChapterNotes(noteId=" + this.noteId + ", bookId=" + this.bookId + ", chapterId=" + this.chapterId + ", note=" + this.note + ")";
    }
}
