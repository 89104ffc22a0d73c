package app.bible.handlers;

import app.util.LifecycleScopes;

import app.preferences.VerseDisplay;
import com.fenrelix.Bible.Fragments.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the parallel view for the selected verse, using its verseId.
 */
public final class VerseSelectedHandler extends Lambda<Unit> implements Function1<VerseDisplay, Unit> {
    public final MainFragment fragment;

    @Override
    public final Unit invoke(VerseDisplay obj) {
        VerseDisplay v_1 = (VerseDisplay) obj;
        Intrinsics.checkNotNullParameter(v_1, "verse");
        int DEFAULT_POSITION = MainFragment.initialPosition;
        fragment.getClass();
        // An IllegalArgumentException from the navigation call is ignored, and the handler still
        // returns normally.
        try {
            int verseId_2 = v_1.verseId;
            ShowParallelAction action_2 = new ShowParallelAction(verseId_2);
            LifecycleScopes.findNavController(fragment).navigate(action_2);
        } catch (IllegalArgumentException illegalarg_2) {
        }
        return Unit.INSTANCE;
    }

    public VerseSelectedHandler(MainFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
