package app.bible.database;

public final class DeleteByBibleStatement extends s4.t_2 {
    @Override
    public final String c() {
        // Removes every bookmark of one bible, across all its books.
        return "DELETE FROM Bookmarks WHERE bibleId = ?";
    }

    public DeleteByBibleStatement(s4.p_2 database) {
        super(database);
    }
}
