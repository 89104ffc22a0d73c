package app.bible.database;

public final class ChapterNoteDeleteStatement extends s4.t_2 {
    public ChapterNoteDeleteStatement(final s4.p_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // Deletes the rows whose _id equals the bound value, and none if nothing matches.
        return "DELETE FROM ChapterNotes WHERE _id = ?";
    }
}
