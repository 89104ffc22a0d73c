/*
 * Shows a delivered list of parallel verses on the fragment under the fragment's own languageId.
 */
package app.bible.handlers;

import app.preferences.VerseData;
import com.fenrelix.Bible.Fragments.ParallelContentFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParallelVerseUpdateHandler extends Lambda<Unit> implements Function1<List<? extends VerseData>, Unit> {
    public final ParallelContentFragment fragment;

    @Override
    public final Unit invoke(List<? extends VerseData> obj) {
        List verseList = (List) obj;
        // A null list throws NullPointerException before the display call.
        Intrinsics.checkNotNullParameter(verseList, "verseList");
        // Uses the fragment's languageId as the id, unlike ParallelVerseListHandler, which uses
        // BibleApp.bibleVersion.
        ParallelContentFragment.showParallelVerses(fragment, fragment.languageId, verseList);
        return Unit.INSTANCE;
    }

    public ParallelVerseUpdateHandler(ParallelContentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
