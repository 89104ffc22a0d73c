/*
 * Inflates the reading history screen and keeps its list. inflate first creates the tree detached,
 * adds it to parent only on request, and then wraps it so the constructor can find the list.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/fragment_history, the reading history list. */
public final class FragmentHistoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;

    private FragmentHistoryBinding(LinearLayout rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still takes layout parameters from parent, which makes
        // the later addView keep them.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        // With attachToParent true, parent must not be null; with false, the root is returned
        // detached.
        if (attachToParent) parent.addView(root);
        return new FragmentHistoryBinding((LinearLayout) root);
    }
}
