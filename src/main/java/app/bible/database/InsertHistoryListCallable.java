package app.bible.database;

import app.preferences.Verse;

import java.util.concurrent.Callable;

/**
 * All entities are inserted between c() and k(). n() is reached only if f() returns without
 * throwing.
 */
public final class InsertHistoryListCallable implements Callable {
    public final HistoryDao_Impl dao;
    public final Verse[] entities;

    public InsertHistoryListCallable(HistoryDao_Impl being, Verse[] historyArr) {
        dao = being;
        entities = historyArr;
    }

    @Override
    public final Object call() {
        dao.database.c();
        try {
            dao.insertAdapter.f(entities);
            dao.database.n();
            return c8.j_2.a;
        } finally {
            dao.database.k();
        }
    }
}
