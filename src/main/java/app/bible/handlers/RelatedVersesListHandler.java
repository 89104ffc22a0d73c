/*
 * A one-argument callback that passes a list of related verses, together with its fragment, to
 * RelatedContentFragment.showRelatedVerses and returns Unit. A null list throws at the not-null
 * check, so nothing is shown.
 */
package app.bible.handlers;

import com.fenrelix.Bible.Fragments.RelatedContentFragment;

import java.util.List;

import app.preferences.VerseData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RelatedVersesListHandler extends Lambda<Unit> implements Function1<List<? extends VerseData>, Unit> {
    public final RelatedContentFragment fragment;
    @Override
    public final Unit invoke(List verseList) {
        Intrinsics.checkNotNullParameter(verseList, "verseList");
        RelatedContentFragment.showRelatedVerses(this.fragment, verseList);
        return Unit.INSTANCE;
    }
    public RelatedVersesListHandler(RelatedContentFragment fragment) {
        // Arity 1, matching Function1.
        super(1);
        this.fragment = fragment;
    }
}
