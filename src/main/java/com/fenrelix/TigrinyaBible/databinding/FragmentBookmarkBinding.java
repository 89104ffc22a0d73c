/*
 * One binding class serves two bookmark layouts. Each inflate method inflates its own layout
 * detached from parent, and the shared constructor then finds the title and the list. Both layouts
 * therefore need a ConstraintLayout root and a recycler_view child.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/**
 * View binding of the bookmark lists: layout/fragment_bookmark_books, the bookmarked books, and
 * layout/fragment_bookmark_chapters, the bookmarked verses of one book under its title (title is
 * null in the book list).
 */
public final class FragmentBookmarkBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView title;
    public final RecyclerView recyclerView;

    private FragmentBookmarkBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // Looked up in either layout; code that touches title has to allow for null in a binding
        // from inflateBookList.
        title = rootView.findViewById(R.id.title);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation: parent supplies only layout parameters, and the caller attaches the
     * root.
     */
    public static FragmentBookmarkBinding inflateBookList(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_bookmark_books, parent, false);
        return new FragmentBookmarkBinding((ConstraintLayout) root);
    }

    public static FragmentBookmarkBinding inflateChapterList(LayoutInflater inflater, ViewGroup parent) {
        // Same as the book list except for the layout, so the fields mean the same in both.
        View root = inflater.inflate(R.layout.fragment_bookmark_chapters, parent, false);
        return new FragmentBookmarkBinding((ConstraintLayout) root);
    }
}
