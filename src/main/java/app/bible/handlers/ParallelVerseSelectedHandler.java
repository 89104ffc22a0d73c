/*
 * Handles a verse picked on the parallel content screen. It applies the verse to the view model as
 * the current verse in the fragment's language, clears the loaded verses and navigates back up.
 */
package app.bible.handlers;

import app.util.LifecycleScopes;

import app.preferences.VerseData;
import app.preferences.VerseStub;
import com.fenrelix.Bible.Fragments.ParallelContentFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParallelVerseSelectedHandler extends Lambda<Unit> implements Function1<VerseData, Unit> {
    public final ParallelContentFragment fragment;

    @Override
    public final Unit invoke(VerseData verse) {
        Intrinsics.checkNotNullParameter(verse, "verse");

        // Calling getClass fails with NullPointerException at once if fragment is null.
        fragment.getClass();
        VerseStub verseStub = verse.toStub();
        // bibleId is overwritten with languageId, so the stub refers to the fragment's language
        // whatever toStub set.
        verseStub.bibleId = fragment.languageId;
        fragment.getViewModel().applyVerseStub(verseStub, 1, false);
        fragment.getViewModel().clearVerses();
        // Navigation comes after both view model updates, so if it throws and is ignored, the
        // selected verse is still applied.
        try {
            LifecycleScopes.findNavController(fragment).navigateUp();
        } catch (IllegalArgumentException unused) {
        }
        return Unit.INSTANCE;
    }

    public ParallelVerseSelectedHandler(ParallelContentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
