package app.bible.handlers;

import app.preferences.VerseData;
import app.preferences.VerseStub;
import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.ParallelContentFragment;

public final class ParallelVerseSelectedHandler extends o8.j_2 implements n8.l_2 {
    public final ParallelContentFragment fragment;

    @Override
    public final Object c(Object obj) {
        VerseData v_1 = (VerseData) obj;
        o8.i_2.e(v_1, "verse");
        int DEFAULT_POSITION = ParallelContentFragment.DEFAULT_POSITION;

        fragment.getClass();
        VerseStub verseStub = v_1.toStub();
        // The stub is retagged with the fragment's languageId before it is applied.
        verseStub.bibleId = fragment.languageId;
        fragment.getViewModel().applyVerseStub(verseStub, 1, false);
        // Verses are cleared before navigating, so this happens even when navigation throws
        // IllegalArgumentException.
        fragment.getViewModel().clearVerses();
        try {
            LifecycleScopes.findNavController(fragment).n();
        } catch (IllegalArgumentException unused) {
        }
        return c8.j_2.a;
    }

    public ParallelVerseSelectedHandler(ParallelContentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
