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
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    private ContentFragmentBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContentFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return new ContentFragmentBinding((ConstraintLayout) root);
    }
}
