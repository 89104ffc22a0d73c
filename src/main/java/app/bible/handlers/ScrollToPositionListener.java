/*
 * Scrolls the main fragment's list so the item at the shared position sits at the top, then runs
 * the follow-up action. scrollPosition is a mutable IntRef, so the position used is the one it
 * holds when invoke runs, not when the listener was built.
 */
package app.bible.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrelix.Bible.Fragments.MainFragment;

public final class ScrollToPositionListener extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final MainFragment fragment;
    public final kotlin.jvm.internal.Ref.IntRef scrollPosition;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onDone;

    @Override
    public final kotlin.Unit invoke() {
        LinearLayoutManager layoutManager = fragment.layoutManager;
        if (layoutManager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
            throw null;
        }
        // Offset 0 lines the item's top edge up with the top of the list; the move takes effect on
        // the next layout pass.
        layoutManager.scrollToPositionWithOffset(scrollPosition.element, 0); // Scroll to the matching position
        // onDone runs right after the scroll request, before that layout pass has moved the list.
        onDone.invoke(); // Execute next callback
        return kotlin.Unit.INSTANCE;
    }

    /**
     * onDone is typed as ScrollToVerseListener.PostScrollAction here but stored as a plain
     * Function0.
     */
    public ScrollToPositionListener(MainFragment fragment, ScrollToVerseListener.PostScrollAction onDone, kotlin.jvm.internal.Ref.IntRef scrollPosition) {
        super(0);
        this.fragment = fragment;
        this.scrollPosition = scrollPosition;
        this.onDone = onDone;
    }
}
