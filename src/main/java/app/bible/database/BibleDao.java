/*
 * Declares the verse-side reads as suspend-style methods seen from Java. Each one takes a
 * caller-built SupportSQLiteQuery, so the SQL text and its bound arguments come from the caller,
 * and a Continuation that receives the typed result.
 */
package app.bible.database;

import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.coroutines.Continuation;

import app.preferences.CrossReferenceRow;
import app.preferences.TaggedVerseDisplay;
import app.preferences.VerseData;
import app.preferences.VerseDisplay;
import app.preferences.VerseStub;

public interface BibleDao {

    /**
     * Like every method here, this returns Object rather than the result type. A suspend function
     * seen from Java returns either the value itself or the coroutine suspension marker, and in
     * the second case the value arrives later through the continuation.
     */
    Object getVerseStub(SupportSQLiteQuery query, Continuation<? super VerseStub> continuation);

    Object countRows(SupportSQLiteQuery query, Continuation<? super Integer> continuation);

    Object getRefList(SupportSQLiteQuery query, Continuation<? super String> continuation);

    Object getCrossReferenceRows(SupportSQLiteQuery query, Continuation<? super CrossReferenceRow[]> continuation);

    Object getVerseDisplay(SupportSQLiteQuery query, Continuation<? super VerseDisplay> continuation);

    Object getMaxVerseNum(SupportSQLiteQuery query, Continuation<? super Integer> continuation);

    Object getSynopticVerses(SupportSQLiteQuery query, Continuation<? super VerseData[]> continuation);

    Object searchVerses(SupportSQLiteQuery query, Continuation<? super VerseData[]> continuation);

    Object getVerseNames(SupportSQLiteQuery query, Continuation<? super String[]> continuation);

    Object getTaggedVerseDisplays(SupportSQLiteQuery query, Continuation<? super TaggedVerseDisplay[]> continuation);

    Object countSearchRows(SupportSQLiteQuery query, Continuation<? super Integer> continuation);

    Object getVersesByQuery(SupportSQLiteQuery query, Continuation<? super VerseData[]> continuation);
}
