package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/fragment_bookmark_chapters, the bookmarked verses of one book. */
public final class FragmentBookmarkChaptersBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView title;
    public final RecyclerView recyclerView;

    private FragmentBookmarkChaptersBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        title = rootView.findViewById(R.id.title);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentBookmarkChaptersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bookmark_chapters, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentBookmarkChaptersBinding((ConstraintLayout) root);
    }
}
