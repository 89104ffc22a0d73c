package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/books_book_item, one row of the book picker. */
public final class BooksBookItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView bookTitle;
    public final TextView bookSubtitle;

    private BooksBookItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        bookTitle = rootView.findViewById(R.id.book_title);
        bookSubtitle = rootView.findViewById(R.id.book_subtitle);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BooksBookItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.books_book_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new BooksBookItemBinding((LinearLayout) root);
    }
}
