package app.bible.database;

import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.preferences.SearchPreferences;

/**
 * DAO over the Bookmarks table. Reads go through q5.c.a with a new CancellationSignal per call,
 * while deletes and inserts go through q5.c.b without one.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
    public final s4.p_2 database;
    public final BookmarkInsertAdapter insertionAdapter;
    public final DeleteByBibleStatement deleteBibleStatement;
    public final DeleteByBookStatement deleteBookStatement;
    public final DeleteByVerseStatement deleteVerseStatement;

    public BookmarkDaoImpl(s4.p_2 database) {
        this.database = database;
        insertionAdapter = new BookmarkInsertAdapter(database);
        new BookmarkDeleteAdapter(database);
        deleteBibleStatement = new DeleteByBibleStatement(database);
        deleteBookStatement = new DeleteByBookStatement(database);
        deleteVerseStatement = new DeleteByVerseStatement(database);
    }

    @Override
    public Object getBookmarks(w4.a_2 query, GetBookmarksContinuation continuation) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        BookmarksQuery callable = new BookmarksQuery(this, query);
        return q5.c.a(database, cancellationSignal, callable, continuation);
    }

    @Override
    public Object countTaggedBookmarks(int bibleId, CountTaggedBookmarksContinuation continuation) {
        // Counts only rows whose tagged value is above 0, for one bible. The lone ? is bound to
        // bibleId at position 1.
        final String query = "SELECT COUNT(*) FROM Bookmarks WHERE bibleId = ? AND tagged > 0";
        s4.r_2 statement = s4.r_2.h(1, query);

        statement.bindLong(1, bibleId);
        CancellationSignal cancellationSignal = new CancellationSignal();

        TaggedBookmarkCountCallable callable = new TaggedBookmarkCountCallable(this, statement);
        return q5.c.a(database, cancellationSignal, callable, continuation);
    }

    @Override
    public Object getBookTitles(w4.a_2 query, GetBookTitlesContinuation continuation) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        BookTitlesQuery callable = new BookTitlesQuery(this, query);
        return q5.c.a(database, cancellationSignal, callable, continuation);
    }

    @Override
    public Object deleteBookmarksByBible(int bibleId, g8.d_2<? super c8.j_2> continuation) {
        Callable callable = new Callable() {
            public final Object call() {
                BookmarkDaoImpl owner = BookmarkDaoImpl.this;

                s4.t_2 deleteBibleStatement = owner.deleteBibleStatement;
                // Only one ? exists in DeleteByBibleStatement's SQL, so bibleId binds at position
                // 1.
                SupportSQLiteStatement statement = deleteBibleStatement.a();

                statement.bindLong(1, bibleId);

                s4.p_2 database = owner.database;
                database.c();

                try {
                    statement.executeUpdateDelete();
                    // n() is reached only if executeUpdateDelete returns normally. k() and then
                    // the hand-back to d() run either way, in that order.
                    database.n();
                    return c8.j_2.a;
                } finally {
                    database.k();
                    deleteBibleStatement.d(statement);
                }
            }
        };
        return q5.c.b(this.database, callable, continuation);
    }

    @Override
    public Object deleteBookmarksByBook(int bibleId, int bookId, g8.d_2<? super c8.j_2> continuation) {
        Callable callable = new Callable() {
            public final Object call() {
                BookmarkDaoImpl owner = BookmarkDaoImpl.this;

                s4.t_2 deleteBookStatement = owner.deleteBookStatement;
                SupportSQLiteStatement statement = deleteBookStatement.a();

                // The bind order bibleId then bookId must follow the WHERE order in
                // DeleteByBookStatement.
                statement.bindLong(1, bibleId);
                statement.bindLong(2, bookId);

                s4.p_2 database = owner.database;
                database.c();

                try {
                    statement.executeUpdateDelete();
                    // n() is reached only if the update returns normally. k() and d() run even
                    // when it throws.
                    database.n();
                    return c8.j_2.a;
                } finally {
                    database.k();
                    deleteBookStatement.d(statement);
                }
            }
        };
        return q5.c.b(this.database, callable, continuation);
    }

    @Override
    public Object deleteBookmarksByVerse(int bibleId, int bookId, int chapterId, int verseNum, g8.d_2<? super c8.j_2> continuation) {
        Callable callable = new Callable() {
            public final Object call() {
                BookmarkDaoImpl owner = BookmarkDaoImpl.this;
                s4.t_2 deleteVerseStatement = owner.deleteVerseStatement;
                SupportSQLiteStatement statement = deleteVerseStatement.a();

                // Four binds in WHERE order: bibleId, bookId, chapterId, verseNum. Swapping any
                // two would match a different verse.
                statement.bindLong(1, bibleId);
                statement.bindLong(2, bookId);
                statement.bindLong(3, chapterId);
                statement.bindLong(4, verseNum);

                s4.p_2 database = owner.database;
                database.c();

                try {
                    statement.executeUpdateDelete();
                    // n() is reached only if the update returns normally. k() and d() run even
                    // when it throws.
                    database.n();
                    return c8.j_2.a;
                } finally {
                    database.k();
                    deleteVerseStatement.d(statement);
                }
            }
        };
        return q5.c.b(this.database, callable, continuation);
    }

    @Override
    public Object insertBookmarks(SearchPreferences[] bookmarks, InsertBookmarksContinuation continuation) {
        // The whole array goes to one InsertBookmarksTask, run through q5.c.b like the deletes.
        InsertBookmarksTask task = new InsertBookmarksTask(this, bookmarks);
        return q5.c.b(database, task, continuation);
    }
}
