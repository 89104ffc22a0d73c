/*
 * Binds a grid cell's root ConstraintLayout and its number text view. The static inflate builds
 * the binding from books_chapter_item, and getRoot returns that layout.
 */
package app.bible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/books_chapter_item, one cell of the chapter and verse grids. */
public final class ChapterItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView chapterNumber;
    public final int rootType;

    public ChapterItemBinding(ConstraintLayout root, TextView chapterNumber, int rootType) {
        this.root = root;
        this.chapterNumber = chapterNumber;
        this.rootType = rootType;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ChapterItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.books_chapter_item, parent, false);
        // The root is cast to ConstraintLayout, so the layout's top view must be one. The number
        // view is found by chapter_number_item, and rootType is always 2.
        return new ChapterItemBinding((ConstraintLayout) root, root.findViewById(R.id.chapter_number_item), 2);
    }
}
