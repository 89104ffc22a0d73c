/*
 * Serves each title lookup by reading a single column of the Books row whose _id equals the given
 * id. Both methods take the same path. Each takes a pooled query with one placeholder, binds the
 * id at index 1 and wraps the query in its callable. CoroutinesRoom.execute then runs the callable
 * outside a transaction and resumes the continuation with the string.
 */
package app.bible.database;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

public final class BookTitleDaoImpl implements BookTitleDao {
    public final RoomDatabase database;

    public BookTitleDaoImpl(final RoomDatabase database) {
        super();
        this.database = database;
    }

    @Override
    public Object queryBookTitle(final int bookId, final Continuation<? super String> continuation) {
        // The second argument of acquire is the number of ? placeholders. The callable built below
        // releases this pooled query once it has read the cursor.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT title FROM Books WHERE _id = ?", 1);
        query.bindLong(1, bookId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new BookTitleQuery(this, query), continuation);
    }

    @Override
    public Object queryBookTitleGeezShort(final int bookId, final Continuation<? super String> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT titleGeezShort FROM Books WHERE _id = ?", 1);
        query.bindLong(1, bookId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new BookTitleGeezShortQuery(this, query), continuation);
    }
}
