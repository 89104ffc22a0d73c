package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/fragment_books_menu, the book picker. */
public final class FragmentBooksMenuBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView bookHeaderNT;
    public final TextView bookHeaderOT;
    public final RecyclerView recyclerViewNT;
    public final RecyclerView recyclerViewOT;

    private FragmentBooksMenuBinding(LinearLayout rootView) {
        this.rootView = rootView;
        bookHeaderNT = rootView.findViewById(R.id.book_header_NT);
        bookHeaderOT = rootView.findViewById(R.id.book_header_OT);
        recyclerViewNT = rootView.findViewById(R.id.recycler_view_NT);
        recyclerViewOT = rootView.findViewById(R.id.recycler_view_OT);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBooksMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_books_menu, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentBooksMenuBinding((LinearLayout) root);
    }
}
