/*
 * Implements the history DAO over a Room database. Write methods wrap a callable that binds and
 * runs a prepared statement, and read methods wrap a callable that runs a query and maps the
 * cursor. Every method hands its callable to CoroutinesRoom.execute with the given continuation,
 * so callers use these methods as suspending calls. The four adapters made in the constructor
 * share the one database, and the callables reach them through this object's fields.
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

import app.preferences.TitledHistoryItem;
import app.preferences.HistoryItem;

import java.util.concurrent.Callable;

/**
 * Writes go through CoroutinesRoom.execute in a transaction and reads through it with a fresh
 * CancellationSignal. Each write calls beginTransaction() first, setTransactionSuccessful() only
 * after success, and endTransaction() in finally.
 */
public final class HistoryDao_Impl implements HistoryDao {
    /**
     * Shared with the callables, which begin and end transactions and run queries on it directly.
     */
    public final RoomDatabase database;
    public final HistoryInsertAdapter insertAdapter;
    public final HistoryUpdateAdapter updateAdapter;
    /**
     * A shared single-row delete statement; each use acquires it and must release it afterwards.
     */
    public final HistoryDeleteAdapter deleteAdapter;
    public final HistoryDeleteAllAdapter deleteAllAdapter;

    public HistoryDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new HistoryInsertAdapter(roomDatabase);
        this.updateAdapter = new HistoryUpdateAdapter(roomDatabase);
        this.deleteAdapter = new HistoryDeleteAdapter(roomDatabase);
        this.deleteAllAdapter = new HistoryDeleteAllAdapter(roomDatabase);
    }

    @Override
    public final Object insertHistory(HistoryItem[] historyEntities, Continuation<? super Unit> continuation) {
        InsertHistoryListCallable callable = new InsertHistoryListCallable(this, historyEntities);
        // Passing true runs the call as a transaction, and the callable also opens its own.
        // Without a successful mark, endTransaction rolls back, so the whole array is either
        // inserted together or not at all.
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updateHistory(HistoryItem historyEntity, Continuation<? super Unit> continuation) {
        UpdateHistoryCallable callable = new UpdateHistoryCallable(this, historyEntity);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object deleteHistoryItem(int historyId, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                // The statement is taken from the shared adapter with acquire() and handed back
                // with release() in finally, even when the delete throws.
                SharedSQLiteStatement sharedStatement = deleteAdapter;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // Position 1 is the only placeholder in the delete statement; an id with no
                // matching row deletes nothing and does not throw.
                statement.bindLong(1, historyId);
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Reached only when executeUpdateDelete returns normally. endTransaction() runs on every
                    // path.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object deleteAllHistory(Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                // Nothing is bound, because the statement has no placeholders, and every History
                // row is removed.
                SharedSQLiteStatement sharedStatement = deleteAllAdapter;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object findHistoryId(int bookId, int chapterId, int bibleId, Continuation<? super Integer> continuation) {
        // The 3 is the argument count and must match the three placeholders; the bind order
        // bookId, chapterId, bibleId follows the WHERE clause.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT _id FROM History WHERE bookId=? AND chapterId=? AND bibleId=? LIMIT 1", 3);
        acquire.bindLong(1, bookId);
        acquire.bindLong(2, chapterId);
        acquire.bindLong(3, bibleId);
        // A new signal is made per call and passed with the read to CoroutinesRoom.execute.
        CancellationSignal cancellationSignal = new CancellationSignal();
        // The callable releases this pooled query after reading it, so the query is not used again
        // here. For example, book 5, chapter 3 and bible 1 with no matching row resume the caller
        // with null.
        FindHistoryIdCallable callable = new FindHistoryIdCallable(this, acquire);
        return CoroutinesRoom.execute(database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object getHistory(SupportSQLiteQuery supportSQLiteQuery, Continuation<? super TitledHistoryItem[]> continuation) {
        // The query comes from the caller, so its columns decide which TitledHistoryItem fields
        // are filled; false marks this as a read outside a transaction.
        CancellationSignal cancellationSignal = new CancellationSignal();
        HistoryQueryCallable callable = new HistoryQueryCallable(this, supportSQLiteQuery);
        return CoroutinesRoom.execute(database, false, cancellationSignal, callable, continuation);
    }
}
