package app.bible.handlers;

import app.preferences.VerseDisplay;
import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.MainFragment;

/**
 * Opens the parallel view for the selected verse, using its verseId.
 */
public final class VerseSelectedHandler extends o8.j_2 implements n8.l_2 {
    public final MainFragment fragment;

    @Override
    public final Object c(Object obj) {
        VerseDisplay v_1 = (VerseDisplay) obj;
        o8.i_2.e(v_1, "verse");
        int DEFAULT_POSITION = MainFragment.initialPosition;
        fragment.getClass();
        // An IllegalArgumentException from the navigation call is ignored, and the handler still
        // returns normally.
        try {
            int verseId_2 = v_1.verseId;
            ShowParallelAction action_2 = new ShowParallelAction(verseId_2);
            LifecycleScopes.findNavController(fragment).m(action_2);
        } catch (IllegalArgumentException illegalarg_2) {
        }
        return c8.j_2.a;
    }

    public VerseSelectedHandler(MainFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
