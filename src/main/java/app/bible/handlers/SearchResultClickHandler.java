/*
 * Passes a tapped search result, together with its fragment, to SearchResultsFragment.openVerse
 * and returns Unit. A null verse throws at the not-null check before openVerse runs.
 */
package app.bible.handlers;

import com.fenrelix.Bible.Fragments.SearchResultsFragment;

import app.preferences.VerseData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchResultClickHandler extends Lambda<Unit> implements Function1<VerseData, Unit> {
    public final SearchResultsFragment fragment;
    @Override
    public final Unit invoke(VerseData verse) {
        Intrinsics.checkNotNullParameter(verse, "verse");
        SearchResultsFragment.openVerse(this.fragment, verse);
        return Unit.INSTANCE;
    }
    public SearchResultClickHandler(SearchResultsFragment fragment) {
        // Arity 1, matching Function1.
        super(1);
        this.fragment = fragment;
    }
}
