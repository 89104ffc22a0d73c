package app.bible.database;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

import app.preferences.Bookmark;

public final class InsertBookmarksTask implements Callable<Unit> {
    public final BookmarkDaoImpl database;
    public final Bookmark[] items;

    public InsertBookmarksTask(final BookmarkDaoImpl bookmarkDaoImpl, final Bookmark[] items) {
        super();
        this.database = bookmarkDaoImpl;
        this.items = items;
    }

    /**
     * endTransaction() sits in finally, so it runs even when insert throws.
     * setTransactionSuccessful() is reached only after insert returns normally.
     */
    public Unit call() {
        final RoomDatabase db = this.database.database;
        db.beginTransaction();
        try {
            this.database.insertionAdapter.insert(this.items);
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
