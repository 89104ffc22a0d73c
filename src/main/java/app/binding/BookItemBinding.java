/*
 * Inflates the book row layout and keeps its root and its two title text views, so callers can set
 * the titles without searching the view tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/book_item, a book row with its Ge'ez and English titles. */
public final class BookItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView geezTitle;
    public final TextView engTitle;

    private BookItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        geezTitle = rootView.findViewById(R.id.geezTitle);
        engTitle = rootView.findViewById(R.id.engTitle);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BookItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout parameters, and the caller adds
        // the returned root to the parent itself.
        View root = inflater.inflate(R.layout.book_item, parent, false);
        return new BookItemBinding((LinearLayout) root);
    }
}
