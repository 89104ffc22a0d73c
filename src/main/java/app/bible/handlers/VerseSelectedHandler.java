/*
 * Opens the parallel view for a chosen verse by navigating with its verseId; an
 * IllegalArgumentException from navigation is ignored, so the tap then does nothing.
 */
package app.bible.handlers;

import app.util.LifecycleScopes;

import app.preferences.VerseDisplay;
import com.fenrelix.Bible.Fragments.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VerseSelectedHandler extends Lambda<Unit> implements Function1<VerseDisplay, Unit> {
    public final MainFragment fragment;

    @Override
    public final Unit invoke(VerseDisplay verse) {
        Intrinsics.checkNotNullParameter(verse, "verse");
        // Calling getClass fails with NullPointerException at once if fragment is null.
        fragment.getClass();
        try {
            int verseId = verse.verseId;
            ShowParallelAction action = new ShowParallelAction(verseId);
            LifecycleScopes.findNavController(fragment).navigate(action);
        } catch (IllegalArgumentException ignored) {
        }
        return Unit.INSTANCE;
    }

    public VerseSelectedHandler(MainFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
