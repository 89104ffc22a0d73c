package app.bible.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrelix.Bible.Fragments.MainFragment;

/**
 * If layoutManager is null, this throws before scrolling and onDone never runs.
 */
public final class ScrollToPositionAction extends o8.j_2 implements n8.a_2 {
    public final MainFragment fragment;
    public final o8.t_2 scrollPosition;
    public final n8.a_2<c8.j_2> onDone;

    @Override
    public final Object d() {
        LinearLayoutManager layoutManager = fragment.layoutManager;
        if (layoutManager == null) {
            o8.i_2.j("mLayoutManager");
            throw null;
        }
        // scrollPosition is read when this runs, not when it was built, so later changes to it are
        // used.
        layoutManager.e1(scrollPosition.f, 0); // Scroll to the matching position
        onDone.d(); // Execute next callback
        return c8.j_2.a;
    }

    public ScrollToPositionAction(MainFragment fragment, ScrollCompletionAction onDone, o8.t_2 scrollPosition) {
        super(0);
        this.fragment = fragment;
        this.scrollPosition = scrollPosition;
        this.onDone = onDone;
    }
}
