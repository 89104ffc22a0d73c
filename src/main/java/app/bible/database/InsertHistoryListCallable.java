package app.bible.database;

import kotlin.Unit;

import app.preferences.HistoryItem;

import java.util.concurrent.Callable;

/**
 * All entities are inserted between beginTransaction() and endTransaction().
 * setTransactionSuccessful() is reached only if insert() returns without throwing.
 */
public final class InsertHistoryListCallable implements Callable {
    public final HistoryDao_Impl dao;
    public final HistoryItem[] entities;

    public InsertHistoryListCallable(HistoryDao_Impl historyDao, HistoryItem[] historyArr) {
        dao = historyDao;
        entities = historyArr;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(entities);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
