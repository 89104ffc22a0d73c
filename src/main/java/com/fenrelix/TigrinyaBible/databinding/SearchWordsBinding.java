/*
 * Holds the advanced search form: its ScrollView root, the search EditText and three Spinners for
 * books, titles and search type. Each is set once by the constructor, and getRoot returns the
 * ScrollView.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_search_words, the advanced search form. */
public final class SearchWordsBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Spinner searchBooks;
    public final EditText searchText;
    public final Spinner searchTitles;
    public final Spinner searchType;

    public SearchWordsBinding(ScrollView rootView, Spinner searchBooks, EditText searchText, Spinner searchTitles, Spinner searchType) {
        this.rootView = rootView;
        this.searchBooks = searchBooks;
        this.searchText = searchText;
        this.searchTitles = searchTitles;
        this.searchType = searchType;
    }

    /**
     * Narrows the return type to ScrollView, so the form's scrolling methods can be used on the
     * root without a cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
