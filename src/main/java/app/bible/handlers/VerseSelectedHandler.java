package app.bible.handlers;

import app.preferences.VerseDisplay;
import androidx.navigation.fragment.NavHostFragment;
import com.fenrelix.Bible.Fragments.MainFragment;

/**
 * Opens the parallel view for the selected verse, using its verseId.
 */
public final class VerseSelectedHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final MainFragment fragment;

    @Override
    public final kotlin.Unit invoke(Object obj) {
        VerseDisplay v_1 = (VerseDisplay) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v_1, "verse");
        int DEFAULT_POSITION = MainFragment.initialPosition;
        fragment.getClass();
        // An IllegalArgumentException from the navigation call is ignored, and the handler still
        // returns normally.
        try {
            int verseId_2 = v_1.verseId;
            ShowParallelAction action_2 = new ShowParallelAction(verseId_2);
            NavHostFragment.findNavController(fragment).navigate(action_2);
        } catch (IllegalArgumentException illegalarg_2) {
        }
        return kotlin.Unit.INSTANCE;
    }

    public VerseSelectedHandler(MainFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
