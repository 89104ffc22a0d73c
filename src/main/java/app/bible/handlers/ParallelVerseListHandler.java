/*
 * Acts as the completion callback of the synoptic verse loading that ParallelContentPageHandler
 * starts, and passes each loaded list straight to the fragment's display method.
 */
package app.bible.handlers;

import app.preferences.VerseData;
import com.fenrelix.Bible.BibleApp;
import com.fenrelix.Bible.Fragments.ParallelContentFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shows a loaded verse list using BibleApp.bibleVersion as the id, where ParallelVerseUpdateHandler
 * uses languageId instead.
 */
public final class ParallelVerseListHandler extends Lambda<Unit> implements Function1<List<? extends VerseData>, Unit> {
    public final ParallelContentFragment fragment;

    @Override
    public final Unit invoke(List<? extends VerseData> obj) {
        List verseList = (List) obj;
        // A null list throws NullPointerException before anything is shown.
        Intrinsics.checkNotNullParameter(verseList, "verseList");
        BibleApp.Companion.getClass();
        // bibleVersion is read when the list arrives, so a change made during loading is the one
        // used.
        int bibleVersion = BibleApp.bibleVersion;
        ParallelContentFragment.showParallelVerses(fragment, bibleVersion, verseList);
        return Unit.INSTANCE;
    }

    public ParallelVerseListHandler(ParallelContentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
