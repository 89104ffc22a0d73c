package app.bible.handlers;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.Bible.Fragments.MainFragment;

public final class MainRecyclerTouchListener implements RecyclerView.q_2 {
    public final MainFragment fragment;


    public MainRecyclerTouchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(RecyclerView rv, MotionEvent e) {
        o8.i_2.e(rv, "rv");
        o8.i_2.e(e, "e");
        fragment.gestureDetector.onTouchEvent(e);
        // Every event goes to the gesture detector, and the result is always false, whatever the
        // detector does.
        return false;
    }

    @Override
    public final void e(boolean disallow) {
    }

    @Override
    public final void c(RecyclerView rv, MotionEvent e) {
        o8.i_2.e(rv, "rv");
        o8.i_2.e(e, "e");
    }
}
