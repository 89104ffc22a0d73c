package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/books_chapter_item, one cell of the chapter and verse grids. */
public final class BooksChapterItemBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView chapterNumberItem;

    private BooksChapterItemBinding(TextView rootView) {
        this.rootView = rootView;
        chapterNumberItem = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static BooksChapterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.books_chapter_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new BooksChapterItemBinding((TextView) root);
    }
}
