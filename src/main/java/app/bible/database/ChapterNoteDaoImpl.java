/*
 * Implements the chapter-note operations against a Room database in two ways. Reads take a pooled
 * RoomSQLiteQuery, bind the arguments and pass a query callable to CoroutinesRoom.execute with no
 * transaction; the callable reads the cursor and releases the query. Writes pass an inline
 * callable with the transaction flag set. That callable acquires a shared statement from one of
 * the fields, binds it and executes it between beginTransaction() and endTransaction(). Each
 * acquire is paired with a release in a finally block, so the shared statement is returned whether
 * the write succeeds or throws.
 */
package app.bible.database;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.preferences.BookInfo;
import app.preferences.ChapterNotes;

/**
 * Statement objects are built once per DAO and shared by every call. Each write runs between
 * beginTransaction() and endTransaction() on the same database.
 */
public final class ChapterNoteDaoImpl implements ChapterNoteDao {
    public final RoomDatabase database;
    /**
     * Binds a ChapterNotes into the INSERT statement; used only by insertChapterNote.
     */
    public final ChapterNoteInsertAdapter insertAdapter;
    public final ChapterNoteUpdateAdapter updateAdapter;
    /**
     * The three delete statements take zero or one argument: this one the note _id, the next a
     * bookId, the last none.
     */
    public final ChapterNoteDeleteStatement deleteNoteStatement;
    public final ChapterNoteDeleteByBookStatement deleteBookNotesStatement;
    public final ChapterNoteDeleteAllStatement deleteAllStatement;

    public ChapterNoteDaoImpl(final RoomDatabase database) {
        super();
        this.database = database;
        this.insertAdapter = new ChapterNoteInsertAdapter(database);
        this.updateAdapter = new ChapterNoteUpdateAdapter(database);
        this.deleteNoteStatement = new ChapterNoteDeleteStatement(database);
        this.deleteBookNotesStatement = new ChapterNoteDeleteByBookStatement(database);
        this.deleteAllStatement = new ChapterNoteDeleteAllStatement(database);
    }

    @Override
    public Object countChapterNotes(final Continuation<? super Integer> continuation) {
        // Counts only notes with positive bookId and chapterId and a non-NULL Note, so a row with
        // bookId 0 or no text is left out. The query has no placeholders, so nothing is bound.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM ChapterNotes WHERE bookId > 0 AND chapterId > 0 AND (Note NOT NULL)", 0);
        // false keeps the read outside a transaction; ChapterNoteCountQuery releases the query
        // when it is done.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ChapterNoteCountQuery(this, query), continuation);
    }

    @Override
    public Object deleteAllChapterNotes(final Continuation<? super Unit> continuation) {
        // true makes Room run the callable on its transaction executor; the statement then deletes
        // every ChapterNotes row.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() {
                // The statement is taken before beginTransaction(). It is passed to release() in
                // finally after endTransaction(), so that happens even when the delete throws.
                final SupportSQLiteStatement statement = ChapterNoteDaoImpl.this.deleteAllStatement.acquire();
                final RoomDatabase db = ChapterNoteDaoImpl.this.database;
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // setTransactionSuccessful() is reached only if executeUpdateDelete returns; if
                    // it throws, setTransactionSuccessful() is skipped but endTransaction() still
                    // runs.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    db.endTransaction();
                    ChapterNoteDaoImpl.this.deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteChapterNote(final int noteId, final Continuation<? super Unit> continuation) {
        // Deletes the one row whose _id is noteId. An id that matches nothing deletes zero rows
        // and does not throw.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() {
                final SupportSQLiteStatement statement = ChapterNoteDaoImpl.this.deleteNoteStatement.acquire();
                // Index 1 fills the single ? of DELETE FROM ChapterNotes WHERE _id = ?.
                statement.bindLong(1, noteId);
                final RoomDatabase db = ChapterNoteDaoImpl.this.database;
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    db.endTransaction();
                    ChapterNoteDaoImpl.this.deleteNoteStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteChapterNotesByBook(final int bookId, final Continuation<? super Unit> continuation) {
        // Removes every note of one book. For example, bookId 40 deletes all rows with bookId 40,
        // whatever their chapter.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() {
                final SupportSQLiteStatement statement = ChapterNoteDaoImpl.this.deleteBookNotesStatement.acquire();
                statement.bindLong(1, bookId);
                final RoomDatabase db = ChapterNoteDaoImpl.this.database;
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    db.endTransaction();
                    ChapterNoteDaoImpl.this.deleteBookNotesStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getBooksWithNotes(final Continuation<? super BookInfo[]> continuation) {
        // Joins Books to ChapterNotes on _id = bookId. DISTINCT collapses a book with many notes
        // into one row, so three notes in book 19 give a single row for book 19. Rows come ordered
        // by book id, and books without notes are absent.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT `T1`.`_id`, `T1`.`name`, `T1`.`nameGeez`, `T1`.`title`, `T1`.`titleGeez`, `T1`.`titleGeezShort`, `T1`.`chapters`, `T1`.`testament` FROM Books T1, ChapterNotes T2 WHERE T1._id=T2.bookId ORDER BY T2.bookId", 0);
        // The callable's result, a BookInfo[], resumes the continuation.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new BooksWithNotesQuery(this, query), continuation);
    }

    @Override
    public Object getChapterNote(final int bookId, final int chapterId, final Continuation<? super ChapterNotes> continuation) {
        // Two placeholders, bound in order: 1 is bookId, 2 is chapterId. There is no ORDER BY, so
        // if several notes share a book and chapter, which one ChapterNoteQuery returns depends on
        // SQLite's row order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from ChapterNotes where bookId = ? AND chapterId = ?", 2);
        query.bindLong(1, bookId);
        query.bindLong(2, chapterId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ChapterNoteQuery(this, query), continuation);
    }

    @Override
    public Object getChapterNotesByBook(final int bookId, final Continuation<? super ChapterNotes[]> continuation) {
        // Inserts bind chapterId as a long, so this sort is numeric: chapter 2's note precedes
        // chapter 10's.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChapterNotes WHERE bookId = ? ORDER BY chapterId", 1);
        query.bindLong(1, bookId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ChapterNotesByBookQuery(this, query), continuation);
    }

    @Override
    public Object insertChapterNote(final ChapterNotes chapterNotes, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() {
                final RoomDatabase db = ChapterNoteDaoImpl.this.database;
                db.beginTransaction();
                try {
                    // Unlike the deletes, the statement is taken inside the
                    // beginTransaction()/endTransaction() block. Its own finally passes it to
                    // release() before setTransactionSuccessful() or endTransaction().
                    final SupportSQLiteStatement statement = ChapterNoteDaoImpl.this.insertAdapter.acquire();
                    try {
                        // If executeInsert throws, for example on a constraint failure under
                        // INSERT OR ABORT, the inner finally releases the statement. The outer
                        // finally then ends the transaction without marking it successful, so the
                        // insert is rolled back.
                        ChapterNoteDaoImpl.this.insertAdapter.bind(statement, chapterNotes);
                        statement.executeInsert();
                    }
                    finally {
                        ChapterNoteDaoImpl.this.insertAdapter.release(statement);
                    }
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateChapterNote(final ChapterNotes chapterNotes, final Continuation<? super Unit> continuation) {
        // Same framing as the insert, but with the update adapter. The statement is acquired
        // inside the transaction and released in an inner finally, and the commit is marked only
        // if executeUpdateDelete returns.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() {
                final RoomDatabase db = ChapterNoteDaoImpl.this.database;
                db.beginTransaction();
                try {
                    final SupportSQLiteStatement statement = ChapterNoteDaoImpl.this.updateAdapter.acquire();
                    try {
                        // Binds five values: the four columns, then the note's id again for WHERE.
                        // A noteId that matches no row updates nothing and raises no error.
                        ChapterNoteDaoImpl.this.updateAdapter.bind(statement, chapterNotes);
                        statement.executeUpdateDelete();
                    }
                    finally {
                        ChapterNoteDaoImpl.this.updateAdapter.release(statement);
                    }
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }
}
