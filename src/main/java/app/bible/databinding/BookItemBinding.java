/*
 * Holds a book row's root ConstraintLayout, its title and subtitle text views, and an int
 * rootType. getRoot returns the stored root.
 */
package app.bible.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/books_book_item, one row of the book picker. */
public final class BookItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView bookSubtitle;
    public final TextView bookTitle;
    public final int rootType;

    /**
     * The views are stored exactly as passed, with no lookup, so the caller must supply the
     * matching views.
     */
    public BookItemBinding(ConstraintLayout rootView, TextView bookSubtitle, TextView bookTitle, int rootType) {
        this.rootView = rootView;
        this.bookSubtitle = bookSubtitle;
        this.bookTitle = bookTitle;
        this.rootType = rootType;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
