/*
 * Holds the search results screen's outer root, an inner ConstraintLayout, the results
 * RecyclerView and the SearchView. All of them are set once in the constructor along with
 * layoutType. getRoot returns the root field, not searchResultsLayout.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_search_results, the search results screen. */
public final class SearchResultsBinding implements ViewBinding {
    public final View root;
    public final ConstraintLayout searchResultsLayout;
    public final RecyclerView recyclerView;
    public final SearchView searchView;
    public final int layoutType;

    /**
     * The root and searchResultsLayout arguments are both ConstraintLayouts and are stored
     * separately, so the binding works whether they are the same view or different ones.
     */
    public SearchResultsBinding(ConstraintLayout root, ConstraintLayout searchResultsLayout, RecyclerView recyclerView, SearchView searchView, int layoutType) {
        this.root = root;
        this.searchResultsLayout = searchResultsLayout;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.layoutType = layoutType;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
