package app.bible.handlers;

import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.SelectBookFragment;

public final class SelectBookHandler extends o8.j_2 implements n8.l_2 {
    public final SelectBookFragment fragment;

    @Override
    public final Object c(Object obj) {
        int index = ((Number) obj).intValue();
        // selectedChapter is stored before navigating, so it keeps the index even when the
        // IllegalArgumentException from navigation is ignored.
        fragment.selectedChapter = index;
        try {
            ShowSelectChapterAction action_2 = new ShowSelectChapterAction(index);
            LifecycleScopes.findNavController(fragment).m(action_2);
        } catch (IllegalArgumentException illegalarg_2) {
        }
        return c8.j_2.a;
    }

    public SelectBookHandler(SelectBookFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
