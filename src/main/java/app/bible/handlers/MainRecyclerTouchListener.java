/*
 * Passes every touch event that reaches the recycler view to the fragment's gesture detector
 * without ever intercepting it. The detector sees the taps and gestures, while the list and its
 * children still handle their own touches.
 */
package app.bible.handlers;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.Bible.Fragments.MainFragment;

public final class MainRecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final MainFragment fragment;


    public MainRecyclerTouchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rv, "rv");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        fragment.getGestureDetector().onTouchEvent(e);
        // Returning false lets RecyclerView and its children handle the event as usual.
        return false;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    /**
     * RecyclerView calls this only for gestures the listener has intercepted, which never happens
     * here.
     */
    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rv, "rv");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
    }
}
