package app.bible.database;

public final class DeleteByVerseStatement extends s4.t_2 {
    @Override
    public final String c() {
        // All four must match. Positions are bibleId, bookId, chapterId, verseNum.
        return "DELETE FROM Bookmarks WHERE bibleId=? AND bookId=? AND chapterId=? and verseNum=?";
    }

    public DeleteByVerseStatement(s4.p_2 database) {
        super(database);
    }
}
