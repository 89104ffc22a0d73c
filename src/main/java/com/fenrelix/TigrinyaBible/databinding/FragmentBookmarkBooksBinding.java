package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/fragment_bookmark_books, the books that have bookmarks. */
public final class FragmentBookmarkBooksBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    private FragmentBookmarkBooksBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentBookmarkBooksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bookmark_books, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentBookmarkBooksBinding((ConstraintLayout) root);
    }
}
