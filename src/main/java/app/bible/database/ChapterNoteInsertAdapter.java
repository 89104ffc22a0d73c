package app.bible.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.ChapterNotes;

public final class ChapterNoteInsertAdapter extends s4.g_2 {
    @Override
    public final void e(final SupportSQLiteStatement supportSQLiteStatement, final Object item) {
        // item must be a ChapterNotes, or the cast throws ClassCastException.
        final ChapterNotes chapterNotes = (ChapterNotes) item;
        supportSQLiteStatement.bindLong(1, chapterNotes.noteId);
        supportSQLiteStatement.bindLong(2, chapterNotes.bookId);
        supportSQLiteStatement.bindLong(3, chapterNotes.chapterId);
        final String note = chapterNotes.note;
        // A null note is bound as SQL NULL, not as an empty string.
        if (note == null) {
            supportSQLiteStatement.bindNull(4);
        }
        else {
            supportSQLiteStatement.bindString(4, note);
        }
    }

    public ChapterNoteInsertAdapter(final s4.p_2 database) {
        super(database, 1);
    }

    @Override
    public final String c() {
        // nullif(?, 0) turns a noteId of 0 into NULL, so 0 means no id chosen. OR ABORT fails the
        // statement on a constraint clash.
        return "INSERT OR ABORT INTO `ChapterNotes` (`_id`,`bookId`,`chapterId`,`note`) VALUES (nullif(?, 0),?,?,?)";
    }
}
