package app.bible.database;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.HistoryItem;

import java.util.concurrent.Callable;

/**
 * Updates one HistoryItem by id, returning the statement to the adapter before the
 * setTransactionSuccessful() and endTransaction() steps.
 */
public final class UpdateHistoryCallable implements Callable {
    public final HistoryDao_Impl dao;
    public final HistoryItem entity;

    public UpdateHistoryCallable(HistoryDao_Impl historyDao, HistoryItem historyItem) {
        dao = historyDao;
        entity = historyItem;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        try {
            HistoryUpdateAdapter historyUpdateAdapter = dao.updateAdapter;
            HistoryItem historyEntity = entity;
            SupportSQLiteStatement statement = historyUpdateAdapter.acquire();
            try {
                historyUpdateAdapter.bind(statement, historyEntity);
                // The affected-row count is ignored, so an id that matches no row still completes
                // normally.
                statement.executeUpdateDelete();
            } finally {
                // release() runs in the inner finally, so the statement is handed back even when binding
                // or execution throws.
                historyUpdateAdapter.release(statement);
            }
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
