/*
 * Holds the book picker's root, plus a header and a list for each testament. Unlike the other
 * bindings, it has a public constructor and performs no lookup. The caller must find and pass
 * views that belong to rootView.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_books_menu, the book picker. */
public final class FragmentBooksMenuBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView bookHeaderNT;
    public final TextView bookHeaderOT;
    public final RecyclerView recyclerViewNT;
    public final RecyclerView recyclerViewOT;

    /**
     * Arguments are stored in order: NT header, OT header, NT list, OT list; swapping two
     * arguments of the same type would not be caught.
     */
    public FragmentBooksMenuBinding(ConstraintLayout rootView, TextView bookHeaderNT, TextView bookHeaderOT, RecyclerView recyclerViewNT, RecyclerView recyclerViewOT) {
        this.rootView = rootView;
        this.bookHeaderNT = bookHeaderNT;
        this.bookHeaderOT = bookHeaderOT;
        this.recyclerViewNT = recyclerViewNT;
        this.recyclerViewOT = recyclerViewOT;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
