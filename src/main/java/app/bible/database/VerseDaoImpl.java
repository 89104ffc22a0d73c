/*
 * Serves verse reads from SQL built elsewhere. Each method receives a complete SupportSQLiteQuery
 * and pairs it with a result-specific callable. It runs that callable through
 * CoroutinesRoom.execute outside a transaction and resumes the continuation with its value. The
 * methods differ only in the callable, and so in the shape returned: a count, a string, a string
 * array, one row, or an array of verse, display or cross-reference rows. The callables read the
 * database field back through their dao reference to open their cursors.
 */
package app.bible.database;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import app.preferences.CrossReferenceRow;
import app.preferences.TaggedVerseDisplay;
import app.preferences.VerseData;
import app.preferences.VerseDisplay;
import app.preferences.VerseStub;

/**
 * Every method delegates; none inspects or changes the query it receives.
 */
public final class VerseDaoImpl implements BibleDao {
    /**
     * Read by each callable through its dao field and never reassigned after construction.
     */
    public final RoomDatabase database;

    public VerseDaoImpl(final RoomDatabase database) {
        super();
        this.database = database;
    }

    @Override
    public Object countSearchRows(SupportSQLiteQuery query, Continuation<? super Integer> continuation) {
        // Each call gets its own CancellationSignal object.
        CancellationSignal signal = new CancellationSignal();
        CountSearchRowsQuery callable = new CountSearchRowsQuery(this, query);
        // CountSearchRowsQuery returns the first column of the first row as an Integer. It gives null
        // when there are no rows or the value is NULL.
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public Object getVersesByQuery(SupportSQLiteQuery query, Continuation<? super VerseData[]> continuation) {
        CancellationSignal signal = new CancellationSignal();
        // The continuation receives a VerseData[], the same array type as searchVerses and
        // getSynopticVerses, though each uses its own callable.
        ChapterVerseArrayQuery callable = new ChapterVerseArrayQuery(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public Object getTaggedVerseDisplays(SupportSQLiteQuery query, Continuation<? super TaggedVerseDisplay[]> continuation) {
        CancellationSignal signal = new CancellationSignal();
        // VerseListQuery reads columns by name and gives any absent one a default, so a query may
        // select a subset. For example, SQL without a tagged column yields rows with tagged 0.
        VerseListQuery callable = new VerseListQuery(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public Object getVerseNames(SupportSQLiteQuery query, Continuation<? super String[]> continuation) {
        CancellationSignal signal = new CancellationSignal();
        VerseNamesQuery callable = new VerseNamesQuery(this, query);
        // VerseNamesQuery returns column 0 of every row in row order. NULLs are kept as null
        // entries.
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public Object searchVerses(SupportSQLiteQuery query, Continuation<? super VerseData[]> continuation) {
        CancellationSignal signal = new CancellationSignal();
        VerseArrayQuery callable = new VerseArrayQuery(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public Object getSynopticVerses(SupportSQLiteQuery query, Continuation<? super VerseData[]> continuation) {
        CancellationSignal signal = new CancellationSignal();
        SynopticVersesQuery callable = new SynopticVersesQuery(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public Object getMaxVerseNum(SupportSQLiteQuery query, Continuation<? super Integer> continuation) {
        CancellationSignal signal = new CancellationSignal();
        // Resumes with a single Integer, like countSearchRows and countRows, each of which uses a
        // separate callable.
        MaxVerseNumQuery callable = new MaxVerseNumQuery(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public Object getVerseDisplay(SupportSQLiteQuery query, Continuation<? super VerseDisplay> continuation) {
        CancellationSignal signal = new CancellationSignal();
        VerseQuery callable = new VerseQuery(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public Object getCrossReferenceRows(SupportSQLiteQuery query, Continuation<? super CrossReferenceRow[]> continuation) {
        CancellationSignal signal = new CancellationSignal();
        // VerseRefListQuery maps each row to a CrossReferenceRow, using 0 for whichever of _id,
        // vid, rank, svid or evid the query does not select.
        VerseRefListQuery callable = new VerseRefListQuery(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public Object getRefList(SupportSQLiteQuery query, Continuation<? super String> continuation) {
        CancellationSignal signal = new CancellationSignal();
        // Resumes with one String, not an array; compare getVerseNames, which returns a whole
        // column.
        RefListQuery callable = new RefListQuery(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public Object countRows(SupportSQLiteQuery query, Continuation<? super Integer> continuation) {
        CancellationSignal signal = new CancellationSignal();
        CountRowsQuery callable = new CountRowsQuery(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public Object getVerseStub(SupportSQLiteQuery query, Continuation<? super VerseStub> continuation) {
        CancellationSignal signal = new CancellationSignal();
        ChapterVerseQuery callable = new ChapterVerseQuery(this, query);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }
}
