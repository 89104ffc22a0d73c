/*
 * Implements BookmarkDao on one RoomDatabase. Every method wraps its work in a Callable and passes
 * it, with the caller's continuation, to CoroutinesRoom.execute, whose return value goes straight
 * back as the suspend result. The three reads delegate to query callables that reach back through
 * this object's database field. The four writes use either the delete statements built once in the
 * constructor or an InsertBookmarksTask. Those shared statements outlive each call, so each delete
 * must hand its statement back with release() before returning.
 */
package app.bible.database;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.preferences.BookTitlePair;
import app.preferences.Bookmark;
import app.preferences.TaggedVerseDisplay;

/**
 * DAO over the Bookmarks table. Reads go through CoroutinesRoom.execute with a new
 * CancellationSignal per call, while deletes and inserts go through it in a transaction without
 * one.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
    /**
     * The read callables use this field, through their owner reference, to open cursors. The
     * delete callables use it to begin and end their transactions.
     */
    public final RoomDatabase database;
    public final BookmarkInsertAdapter insertionAdapter;
    public final DeleteByBibleStatement deleteBibleStatement;
    public final DeleteByBookStatement deleteBookStatement;
    public final DeleteByVerseStatement deleteVerseStatement;

    public BookmarkDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new BookmarkInsertAdapter(database);
        new BookmarkDeleteAdapter(database);
        // Each delete statement gets its SQL from createQuery(). The delete methods below bind
        // one, two or four placeholders in the order of that statement's WHERE clause.
        deleteBibleStatement = new DeleteByBibleStatement(database);
        deleteBookStatement = new DeleteByBookStatement(database);
        deleteVerseStatement = new DeleteByVerseStatement(database);
    }

    @Override
    public Object getBookmarks(SupportSQLiteQuery query, Continuation<? super TaggedVerseDisplay[]> continuation) {
        // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine
        // can cancel the running query.
        CancellationSignal cancellationSignal = new CancellationSignal();
        VerseRowsQuery callable = new VerseRowsQuery(this, query);
        // The false argument is the inTransaction flag, which is left off for reads.
        return CoroutinesRoom.execute(database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public Object countTaggedBookmarks(int bibleId, Continuation<? super Integer> continuation) {
        // Only rows of the given bible whose tagged value is above 0 are counted, so a bookmark
        // with tagged 0 is left out.
        final String query = "SELECT COUNT(*) FROM Bookmarks WHERE bibleId = ? AND tagged > 0";
        // The pooled query is sized for one argument. TaggedBookmarkCountCallable calls release()
        // on it after reading, so this method does not touch it again once it is handed over.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);

        statement.bindLong(1, bibleId);
        CancellationSignal cancellationSignal = new CancellationSignal();

        TaggedBookmarkCountCallable callable = new TaggedBookmarkCountCallable(this, statement);
        return CoroutinesRoom.execute(database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public Object getBookTitles(SupportSQLiteQuery query, Continuation<? super BookTitlePair[]> continuation) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        BookTitlesQuery callable = new BookTitlesQuery(this, query);
        return CoroutinesRoom.execute(database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public Object deleteBookmarksByBible(int bibleId, Continuation<? super Unit> continuation) {
        // The callable captures bibleId. It acquires the shared statement, binds it, then runs the
        // delete inside its own beginTransaction/endTransaction pair.
        Callable callable = new Callable() {
            public final Object call() {
                BookmarkDaoImpl owner = BookmarkDaoImpl.this;

                SharedSQLiteStatement deleteBibleStatement = owner.deleteBibleStatement;
                // acquire() lends out the shared compiled statement. The release() in the finally
                // block returns it so the next delete of this kind can reuse it.
                SupportSQLiteStatement statement = deleteBibleStatement.acquire();

                statement.bindLong(1, bibleId);

                RoomDatabase database = owner.database;
                // The transaction begins only after binding, so the try/finally that follows
                // covers exactly the span that must end the transaction.
                database.beginTransaction();

                try {
                    // The affected-row count is discarded, so deleting from a bible with no
                    // bookmarks still completes with Unit.
                    statement.executeUpdateDelete();
                    // setTransactionSuccessful() is reached only if executeUpdateDelete returns
                    // normally. endTransaction() and then the hand-back to release() run either
                    // way, in that order.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteBibleStatement.release(statement);
                }
            }
        };
        // true is the inTransaction flag of CoroutinesRoom.execute; the callable still opens its
        // own transaction with beginTransaction.
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public Object deleteBookmarksByBook(int bibleId, int bookId, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            public final Object call() {
                BookmarkDaoImpl owner = BookmarkDaoImpl.this;

                SharedSQLiteStatement deleteBookStatement = owner.deleteBookStatement;
                SupportSQLiteStatement statement = deleteBookStatement.acquire();

                // Positions follow DeleteByBookStatement's WHERE clause: 1 is bibleId and 2 is
                // bookId. Swapping them would match bibleId against a book number.
                statement.bindLong(1, bibleId);
                statement.bindLong(2, bookId);

                RoomDatabase database = owner.database;
                database.beginTransaction();

                try {
                    statement.executeUpdateDelete();
                    // setTransactionSuccessful() is reached only if the update returns normally.
                    // endTransaction() and release() run even when it throws.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteBookStatement.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public Object deleteBookmarksByVerse(int bibleId, int bookId, int chapterId, int verseNum, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            public final Object call() {
                BookmarkDaoImpl owner = BookmarkDaoImpl.this;
                SharedSQLiteStatement deleteVerseStatement = owner.deleteVerseStatement;
                SupportSQLiteStatement statement = deleteVerseStatement.acquire();

                // Positions 1 to 4 follow DeleteByVerseStatement's WHERE clause. For example, the
                // values (1, 40, 5, 3) remove only the bookmarks on verse 3 of chapter 5 of book
                // 40 in bible 1.
                statement.bindLong(1, bibleId);
                statement.bindLong(2, bookId);
                statement.bindLong(3, chapterId);
                statement.bindLong(4, verseNum);

                RoomDatabase database = owner.database;
                database.beginTransaction();

                try {
                    statement.executeUpdateDelete();
                    // setTransactionSuccessful() is reached only if the update returns normally.
                    // endTransaction() and release() run even when it throws.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteVerseStatement.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public Object insertBookmarks(Bookmark[] bookmarks, Continuation<? super Unit> continuation) {
        // The whole array goes to one InsertBookmarksTask, run through CoroutinesRoom.execute like
        // the deletes.
        InsertBookmarksTask task = new InsertBookmarksTask(this, bookmarks);
        return CoroutinesRoom.execute(database, true, task, continuation);
    }
}
