package app.bible.database;

import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.Verse;
import s4.p_2;
import s4.r_2;
import s4.t_2;

import java.util.concurrent.Callable;

/**
 * Writes go through q5.c.b and reads through q5.c.a with a fresh CancellationSignal. Each write
 * calls c() first, n() only after success, and k() in finally.
 */
public final class HistoryDao_Impl implements HistoryDao {
    public final p_2 database;
    public final HistoryInsertAdapter insertAdapter;
    public final HistoryUpdateAdapter updateAdapter;
    public final HistoryDeleteAdapter deleteAdapter;
    public final HistoryDeleteAllAdapter deleteAllAdapter;

    public HistoryDao_Impl(p_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new HistoryInsertAdapter(roomDatabase);
        this.updateAdapter = new HistoryUpdateAdapter(roomDatabase);
        this.deleteAdapter = new HistoryDeleteAdapter(roomDatabase);
        this.deleteAllAdapter = new HistoryDeleteAllAdapter(roomDatabase);
    }

    @Override
    public final Object insertHistories(Verse[] historyEntities, HistoryContinuation continuation) {
        InsertHistoryListCallable callable = new InsertHistoryListCallable(this, historyEntities);
        return q5.c.b(database, callable, continuation);
    }

    @Override
    public final Object updateHistory(Verse historyEntity, HistoryContinuation continuation) {
        UpdateHistoryCallable callable = new UpdateHistoryCallable(this, historyEntity);
        return q5.c.b(database, callable, continuation);
    }

    @Override
    public final Object deleteHistory(int historyId, g8.d_2<? super c8.j_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                // The statement is taken from the shared adapter with a() and handed back with d()
                // in finally, even when the delete throws.
                t_2 sharedStatement = deleteAdapter;
                SupportSQLiteStatement statement = sharedStatement.a();
                // An id with no matching row deletes nothing and does not fail.
                statement.bindLong(1, historyId);
                database.c();
                try {
                    statement.executeUpdateDelete();
                    // Reached only when executeUpdateDelete returns normally. k() runs on every
                    // path.
                    database.n();
                    return c8.j_2.a;
                } finally {
                    database.k();
                    sharedStatement.d(statement);
                }
            }
        };
        return q5.c.b(database, callable, continuation);
    }

    @Override
    public final Object deleteAllHistory(g8.d_2<? super c8.j_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                t_2 sharedStatement = deleteAllAdapter;
                // Nothing is bound, because the statement has no placeholders.
                SupportSQLiteStatement statement = sharedStatement.a();
                database.c();
                try {
                    statement.executeUpdateDelete();
                    database.n();
                    return c8.j_2.a;
                } finally {
                    database.k();
                    sharedStatement.d(statement);
                }
            }
        };
        return q5.c.b(database, callable, continuation);
    }

    @Override
    public final Object findHistoryId(int bookId, int chapterId, int bibleId, HistoryContinuation continuation) {
        // Placeholders are bound as bookId, chapterId, bibleId, which is not the parameter order.
        // LIMIT 1 returns just one _id even if several rows share that triple.
        r_2 acquire = r_2.h(3, "SELECT _id FROM History WHERE bookId=? AND chapterId=? AND bibleId=? LIMIT 1");
        acquire.bindLong(1, bookId);
        acquire.bindLong(2, chapterId);
        acquire.bindLong(3, bibleId);
        // A new signal is made per call and passed with the read to q5.c.a.
        CancellationSignal cancellationSignal = new CancellationSignal();
        FindHistoryIdCallable callable = new FindHistoryIdCallable(this, acquire);
        return q5.c.a(database, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object queryHistory(w4.a_2 supportSQLiteQuery, GetAllHistoryListContinuation continuation) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        HistoryQueryCallable callable = new HistoryQueryCallable(this, supportSQLiteQuery);
        return q5.c.a(database, cancellationSignal, callable, continuation);
    }
}
