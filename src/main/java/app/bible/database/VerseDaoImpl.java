package app.bible.database;

import android.os.CancellationSignal;

/**
 * Each method builds a new callable and a new CancellationSignal per call. No query state is kept
 * between calls.
 */
public final class VerseDaoImpl implements BibleDao {
    public final s4.p_2 database;

    public VerseDaoImpl(final s4.p_2 database) {
        super();
        this.database = database;
    }

    @Override
    public Object queryFirstVerseNumber(w4.a_2 query, FirstVerseNumberContinuation continuation) {
        CancellationSignal signal = new CancellationSignal();
        FirstIntQuery2 callable = new FirstIntQuery2(this, query);
        // FirstIntQuery2 returns the first column of the first row as an Integer. It gives null
        // when there are no rows or the value is NULL.
        return q5.c.a(this.database, signal, callable, continuation);
    }

    @Override
    public Object queryVerseBookInfo(w4.a_2 query, VerseBookInfoContinuation continuation) {
        CancellationSignal signal = new CancellationSignal();
        ChapterVerseArrayQuery callable = new ChapterVerseArrayQuery(this, query);
        return q5.c.a(this.database, signal, callable, continuation);
    }

    @Override
    public Object queryVerseRows(w4.a_2 query, i8.c continuation) {
        CancellationSignal signal = new CancellationSignal();
        VerseListQuery callable = new VerseListQuery(this, query);
        // VerseListQuery returns one TaggedVerseDisplay per row. Columns absent from the query
        // read as 0 or null.
        return q5.c.a(this.database, signal, callable, continuation);
    }

    @Override
    public Object queryVerseNameStrings(w4.a_2 query, VerseNameStringsContinuation continuation) {
        CancellationSignal signal = new CancellationSignal();
        StringColumnQuery callable = new StringColumnQuery(this, query);
        // StringColumnQuery returns column 0 of every row in row order. NULLs are kept as null
        // entries.
        return q5.c.a(this.database, signal, callable, continuation);
    }

    @Override
    public Object queryVerseCounts(w4.a_2 query, i8.c continuation) {
        CancellationSignal signal = new CancellationSignal();
        VerseArrayQuery callable = new VerseArrayQuery(this, query);
        return q5.c.a(this.database, signal, callable, continuation);
    }

    @Override
    public Object queryVerseTagged(w4.a_2 query, VerseTaggedContinuation continuation) {
        CancellationSignal signal = new CancellationSignal();
        SingleChapterVerseArrayQuery callable = new SingleChapterVerseArrayQuery(this, query);
        return q5.c.a(this.database, signal, callable, continuation);
    }

    @Override
    public Object queryVerseTextsByChapter(w4.a_2 query, i8.c continuation) {
        CancellationSignal signal = new CancellationSignal();
        FirstIntQueryAlt callable = new FirstIntQueryAlt(this, query);
        return q5.c.a(this.database, signal, callable, continuation);
    }

    @Override
    public Object queryVerseNames(w4.a_2 query, VerseNamesContinuation continuation) {
        CancellationSignal signal = new CancellationSignal();
        VerseQuery callable = new VerseQuery(this, query);
        return q5.c.a(this.database, signal, callable, continuation);
    }

    @Override
    public Object queryVerseRefs(w4.a_2 query, VerseRefsContinuation continuation) {
        CancellationSignal signal = new CancellationSignal();
        VerseRefListQuery callable = new VerseRefListQuery(this, query);
        // VerseRefListQuery returns one CrossReferenceRow per row, and any missing column reads as
        // 0.
        return q5.c.a(this.database, signal, callable, continuation);
    }

    @Override
    public Object queryVerseNumbers(w4.a_2 query, g8.d_2 continuation) {
        CancellationSignal signal = new CancellationSignal();
        VerseNumbersQuery callable = new VerseNumbersQuery(this, query);
        return q5.c.a(this.database, signal, callable, continuation);
    }

    @Override
    public Object queryVerseIds(w4.a_2 query, VerseIdsContinuation continuation) {
        CancellationSignal signal = new CancellationSignal();
        FirstIntQuery callable = new FirstIntQuery(this, query);
        return q5.c.a(this.database, signal, callable, continuation);
    }

    @Override
    public Object queryVerseSummaries(w4.a_2 query, i8.c continuation) {
        CancellationSignal signal = new CancellationSignal();
        ChapterVerseQuery callable = new ChapterVerseQuery(this, query);
        return q5.c.a(this.database, signal, callable, continuation);
    }
}
