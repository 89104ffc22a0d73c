/*
 * Inflates the reading screen and holds its top toolbar, its verse list and the open-book
 * container. inflate builds the tree detached and attaches it only when asked, and the constructor
 * finds the three children once.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/fragment_main_content, the reading screen. */
public final class FragmentMainContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar topContentToolbar;
    public final RecyclerView recyclerViewMain;
    /**
     * Typed as ViewGroup, so any container class with that id fits without a cast failing.
     */
    public final ViewGroup openBookView;

    private FragmentMainContentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        topContentToolbar = rootView.findViewById(R.id.top_content_toolbar);
        recyclerViewMain = rootView.findViewById(R.id.recycler_view_main);
        openBookView = rootView.findViewById(R.id.open_book_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMainContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout parameters come from parent even though it isn't attached yet, so a later addView
        // keeps them.
        View root = inflater.inflate(R.layout.fragment_main_content, parent, false);
        // attachToParent true needs a non-null parent; otherwise the root stays detached for the
        // caller.
        if (attachToParent) parent.addView(root);
        return new FragmentMainContentBinding((LinearLayout) root);
    }
}
