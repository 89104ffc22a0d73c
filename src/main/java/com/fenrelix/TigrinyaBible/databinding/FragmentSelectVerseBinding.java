/*
 * Holds the verse picker layout's root, its header TextView and its RecyclerViewAutoFit list, all
 * passed in together by the constructor. getRoot hands back the ConstraintLayout root so the whole
 * layout can be attached, and rootType is kept only for callers to read.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.Bible.Helpers.RecyclerViewAutoFit;

/** View binding of layout/fragment_select_verse, the verse picker. */
public final class FragmentSelectVerseBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView fragmentHeader;
    public final RecyclerViewAutoFit recyclerView;
    public final int rootType;

    public FragmentSelectVerseBinding(ConstraintLayout rootView, TextView fragmentHeader, RecyclerViewAutoFit recyclerView, int rootType) {
        this.rootView = rootView;
        this.fragmentHeader = fragmentHeader;
        this.recyclerView = recyclerView;
        this.rootType = rootType;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use the root's
     * layout-specific methods without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
