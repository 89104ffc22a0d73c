package app.bible.database;

import java.util.concurrent.Callable;

import app.preferences.SearchPreferences;

public final class DeleteChapterNoteKeysTask implements Callable<c8.j_2> {
    public final BookmarkDaoImpl database;
    public final SearchPreferences[] items;

    public DeleteChapterNoteKeysTask(final BookmarkDaoImpl bookmarkDaoImpl, final SearchPreferences[] items) {
        super();
        this.database = bookmarkDaoImpl;
        this.items = items;
    }

    /**
     * k() sits in finally, so it runs even when f throws. n() is reached only after f returns
     * normally.
     */
    public c8.j_2 call() {
        final s4.p_2 db = this.database.database;
        db.c();
        try {
            this.database.insertionAdapter.f(this.items);
            db.n();
            return c8.j_2.a;
        } finally {
            db.k();
        }
    }
}
