package app.bible.database;

public final class ChapterNoteDeleteAllStatement extends s4.t_2 {
    public ChapterNoteDeleteAllStatement(final s4.p_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // With no WHERE clause, every ChapterNotes row is removed.
        return "DELETE from ChapterNotes";
    }
}
