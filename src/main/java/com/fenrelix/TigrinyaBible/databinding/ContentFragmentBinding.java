/*
 * Inflates the list screen shared by the cross-reference and parallel-passage views and holds its
 * list and progress indicator. inflate creates the tree; the constructor then finds both children
 * once.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/content_fragment, the list of the cross-reference and parallel-passage screens. */
public final class ContentFragmentBinding implements ViewBinding {
    /**
     * Public field and getRoot return the same view, so either can be used.
     */
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    private ContentFragmentBinding(ConstraintLayout rootView) {
        this.root = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ContentFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the root comes back
        // detached; parent may be null. A root that is not a ConstraintLayout makes the cast below
        // throw.
        View root = inflater.inflate(R.layout.content_fragment, parent, false);
        return new ContentFragmentBinding((ConstraintLayout) root);
    }
}
