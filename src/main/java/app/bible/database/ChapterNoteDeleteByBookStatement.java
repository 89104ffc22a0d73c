package app.bible.database;

public final class ChapterNoteDeleteByBookStatement extends s4.t_2 {
    public ChapterNoteDeleteByBookStatement(final s4.p_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // Removes every note of the bound book, whether zero or many.
        return "DELETE FROM ChapterNotes WHERE bookId = ?";
    }
}
