package app.bible.database;

import android.os.CancellationSignal;

public final class BookTitleDaoImpl implements BookTitleDao {
    public final s4.p_2 database;

    public BookTitleDaoImpl(final s4.p_2 database) {
        super();
        this.database = database;
    }

    @Override
    public Object queryBookTitle(final int bookId, final BookTitleContinuation continuation) {
        final s4.r_2 query = s4.r_2.h(1, "SELECT title FROM Books WHERE _id = ?");
        // Placeholders are 1-based, so the single ? takes bookId. With no Books row,
        // BookTitleQuery returns null.
        query.bindLong(1, bookId);
        return q5.c.a(this.database, new CancellationSignal(), new BookTitleQuery(this, query), continuation);
    }

    @Override
    public Object queryBookTitleGeezShort(final int bookId, final BookTitleGeezShortContinuation continuation) {
        final s4.r_2 query = s4.r_2.h(1, "SELECT titleGeezShort FROM Books WHERE _id = ?");
        // Same lookup as queryBookTitle, but it reads titleGeezShort. An unknown id gives null.
        query.bindLong(1, bookId);
        return q5.c.a(this.database, new CancellationSignal(), new BookTitleGeezShortQuery(this, query), continuation);
    }
}
