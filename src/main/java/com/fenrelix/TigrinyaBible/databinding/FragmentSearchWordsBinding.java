package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/fragment_search_words, the advanced search form. */
public final class FragmentSearchWordsBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Spinner searchBooks;
    public final EditText searchText;
    public final Spinner searchTitles;
    public final Spinner searchType;

    private FragmentSearchWordsBinding(ScrollView rootView) {
        this.rootView = rootView;
        searchBooks = rootView.findViewById(R.id.search_books);
        searchText = rootView.findViewById(R.id.search_text);
        searchTitles = rootView.findViewById(R.id.search_titles);
        searchType = rootView.findViewById(R.id.search_type);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentSearchWordsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search_words, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentSearchWordsBinding((ScrollView) root);
    }
}
