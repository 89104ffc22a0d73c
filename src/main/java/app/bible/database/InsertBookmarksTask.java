package app.bible.database;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

import app.preferences.Bookmark;

public final class InsertBookmarksTask implements Callable<Unit> {
    public final BookmarkDaoImpl dao;
    public final Bookmark[] items;

    public InsertBookmarksTask(final BookmarkDaoImpl bookmarkDaoImpl, final Bookmark[] items) {
        super();
        this.dao = bookmarkDaoImpl;
        this.items = items;
    }

    /**
     * endTransaction() sits in finally, so it runs even when insert throws.
     * setTransactionSuccessful() is reached only after insert returns normally.
     */
    public Unit call() {
        final RoomDatabase db = this.dao.database;
        db.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.items);
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
