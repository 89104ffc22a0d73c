package app.bible.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.Verse;

import java.util.concurrent.Callable;

/**
 * Updates one Verse by id, returning the statement to the adapter before the n() and k() steps.
 */
public final class UpdateHistoryCallable implements Callable {
    public final HistoryDao_Impl dao;
    public final Verse entity;

    public UpdateHistoryCallable(HistoryDao_Impl being, Verse history) {
        dao = being;
        entity = history;
    }

    @Override
    public final Object call() {
        dao.database.c();
        try {
            HistoryUpdateAdapter historyUpdateAdapter = dao.updateAdapter;
            Verse historyEntity = entity;
            SupportSQLiteStatement statement = historyUpdateAdapter.a();
            try {
                historyUpdateAdapter.e(statement, historyEntity);
                // The affected-row count is ignored, so an id that matches no row still completes
                // normally.
                statement.executeUpdateDelete();
            } finally {
                // d() runs in the inner finally, so the statement is handed back even when binding
                // or execution throws.
                historyUpdateAdapter.d(statement);
            }
            dao.database.n();
            return c8.j_2.a;
        } finally {
            dao.database.k();
        }
    }
}
