package app.bible.database;

import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.preferences.ChapterNotes;

/**
 * Statement objects are built once per DAO and shared by every call. Each write runs between c()
 * and k() on the same database.
 */
public final class ChapterNoteDaoImpl implements ChapterNoteDao {
    public final s4.p_2 database;
    public final ChapterNoteInsertAdapter insertAdapter;
    public final ChapterNoteUpdateAdapter updateAdapter;
    public final ChapterNoteDeleteStatement deleteNoteStatement;
    public final ChapterNoteDeleteByBookStatement deleteBookNotesStatement;
    public final ChapterNoteDeleteAllStatement deleteAllStatement;

    public ChapterNoteDaoImpl(final s4.p_2 database) {
        super();
        this.database = database;
        this.insertAdapter = new ChapterNoteInsertAdapter(database);
        this.updateAdapter = new ChapterNoteUpdateAdapter(database);
        this.deleteNoteStatement = new ChapterNoteDeleteStatement(database);
        this.deleteBookNotesStatement = new ChapterNoteDeleteByBookStatement(database);
        this.deleteAllStatement = new ChapterNoteDeleteAllStatement(database);
    }

    @Override
    public Object countChapterNotes(final ChapterNoteCountContinuation continuation) {
        // Counts only notes with positive bookId and chapterId and a non-NULL note. For example, a
        // row with bookId 0 is left out.
        final s4.r_2 query = s4.r_2.h(0, "SELECT COUNT(_id) FROM ChapterNotes WHERE bookId > 0 AND chapterId > 0 AND (Note NOT NULL)");
        return q5.c.a(this.database, new CancellationSignal(), new ChapterNoteCountQuery(this, query), continuation);
    }

    @Override
    public Object deleteAllChapterNotes(final g8.d_2<? super c8.j_2> continuation) {
        return q5.c.b(this.database, new Callable<c8.j_2>() {
            public c8.j_2 call() {
                // The statement is taken before c(). It is passed to d() in finally after k(), so
                // that happens even when the delete throws.
                final SupportSQLiteStatement statement = ChapterNoteDaoImpl.this.deleteAllStatement.a();
                final s4.p_2 db = ChapterNoteDaoImpl.this.database;
                db.c();
                try {
                    statement.executeUpdateDelete();
                    // n() is reached only if executeUpdateDelete returns; if it throws, n() is
                    // skipped but k() still runs.
                    db.n();
                    return c8.j_2.a;
                }
                finally {
                    db.k();
                    ChapterNoteDaoImpl.this.deleteAllStatement.d(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteChapterNote(final int noteId, final g8.d_2<? super c8.j_2> continuation) {
        return q5.c.b(this.database, new Callable<c8.j_2>() {
            public c8.j_2 call() {
                final SupportSQLiteStatement statement = ChapterNoteDaoImpl.this.deleteNoteStatement.a();
                // Binds the single ? in the DELETE. An id with no row deletes nothing and returns
                // normally.
                statement.bindLong(1, noteId);
                final s4.p_2 db = ChapterNoteDaoImpl.this.database;
                db.c();
                try {
                    statement.executeUpdateDelete();
                    db.n();
                    return c8.j_2.a;
                }
                finally {
                    db.k();
                    ChapterNoteDaoImpl.this.deleteNoteStatement.d(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteChapterNotesByBook(final int bookId, final g8.d_2<? super c8.j_2> continuation) {
        return q5.c.b(this.database, new Callable<c8.j_2>() {
            public c8.j_2 call() {
                final SupportSQLiteStatement statement = ChapterNoteDaoImpl.this.deleteBookNotesStatement.a();
                // Removes every note of the book, whether zero or many. The affected-row count is
                // discarded.
                statement.bindLong(1, bookId);
                final s4.p_2 db = ChapterNoteDaoImpl.this.database;
                db.c();
                try {
                    statement.executeUpdateDelete();
                    db.n();
                    return c8.j_2.a;
                }
                finally {
                    db.k();
                    ChapterNoteDaoImpl.this.deleteBookNotesStatement.d(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getBooksWithNotes(final GetBooksWithNotesContinuation getBooksWithNotesContinuation) {
        // DISTINCT gives one Books row per book that has any note, however many notes it has. Rows
        // come ordered by book id.
        final s4.r_2 query = s4.r_2.h(0, "SELECT DISTINCT `T1`.`_id`, `T1`.`name`, `T1`.`nameGeez`, `T1`.`title`, `T1`.`titleGeez`, `T1`.`titleGeezShort`, `T1`.`chapters`, `T1`.`testament` FROM Books T1, ChapterNotes T2 WHERE T1._id=T2.bookId ORDER BY T2.bookId");
        return q5.c.a(this.database, new CancellationSignal(), new BooksWithNotesQuery(this, query), getBooksWithNotesContinuation);
    }

    @Override
    public Object getChapterNote(final int bookId, final int chapterId, final ChapterNoteContinuation continuation) {
        final s4.r_2 query = s4.r_2.h(2, "select * from ChapterNotes where bookId = ? AND chapterId = ?");
        // bookId and chapterId fill the two ? in order. ChapterNoteQuery reads only the first
        // match.
        query.bindLong(1, bookId);
        query.bindLong(2, chapterId);
        return q5.c.a(this.database, new CancellationSignal(), new ChapterNoteQuery(this, query), continuation);
    }

    @Override
    public Object getChapterNotesByBook(final int bookId, final GetAllNotesForBookContinuation getAllNotesForBookContinuation) {
        // Ordered by chapterId, so the notes come back in chapter order.
        final s4.r_2 query = s4.r_2.h(1, "SELECT * FROM ChapterNotes WHERE bookId = ? ORDER BY chapterId");
        query.bindLong(1, bookId);
        return q5.c.a(this.database, new CancellationSignal(), new ChapterNotesByBookQuery(this, query), getAllNotesForBookContinuation);
    }

    @Override
    public Object insertChapterNote(final ChapterNotes chapterNotes, final g8.d_2<? super c8.j_2> continuation) {
        return q5.c.b(this.database, new Callable<c8.j_2>() {
            public c8.j_2 call() {
                final s4.p_2 db = ChapterNoteDaoImpl.this.database;
                db.c();
                try {
                    // Unlike the deletes, the statement is taken inside the c()/k() block. Its own
                    // finally passes it to d() before n() or k().
                    final SupportSQLiteStatement statement = ChapterNoteDaoImpl.this.insertAdapter.a();
                    try {
                        ChapterNoteDaoImpl.this.insertAdapter.e(statement, chapterNotes);
                        // The new row id is discarded. A noteId of 0 reaches the table as NULL
                        // through the SQL's nullif.
                        statement.executeInsert();
                    }
                    finally {
                        ChapterNoteDaoImpl.this.insertAdapter.d(statement);
                    }
                    db.n();
                    return c8.j_2.a;
                }
                finally {
                    db.k();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateChapterNote(final ChapterNotes chapterNotes, final g8.d_2<? super c8.j_2> continuation) {
        return q5.c.b(this.database, new Callable<c8.j_2>() {
            public c8.j_2 call() {
                final s4.p_2 db = ChapterNoteDaoImpl.this.database;
                db.c();
                try {
                    final SupportSQLiteStatement statement = ChapterNoteDaoImpl.this.updateAdapter.a();
                    try {
                        ChapterNoteDaoImpl.this.updateAdapter.e(statement, chapterNotes);
                        // The affected count is discarded. A noteId that matches no row changes
                        // nothing and does not throw.
                        statement.executeUpdateDelete();
                    }
                    finally {
                        ChapterNoteDaoImpl.this.updateAdapter.d(statement);
                    }
                    db.n();
                    return c8.j_2.a;
                }
                finally {
                    db.k();
                }
            }
        }, continuation);
    }
}
