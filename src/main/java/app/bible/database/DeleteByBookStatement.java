package app.bible.database;

public final class DeleteByBookStatement extends s4.t_2 {
    @Override
    public final String c() {
        // Both conditions must match, so the same book in other bibles keeps its bookmarks.
        return "DELETE FROM Bookmarks WHERE bibleId = ? AND bookId = ?";
    }

    public DeleteByBookStatement(s4.p_2 database) {
        super(database);
    }
}
