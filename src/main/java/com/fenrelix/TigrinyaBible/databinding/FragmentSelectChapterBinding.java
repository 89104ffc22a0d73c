/*
 * Inflates the chapter picker and holds its header, the intro entry and the chapter grid. inflate
 * builds the tree detached, attaches it to parent when asked, and wraps it so the constructor can
 * find the three children once.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenrelix.Bible.Helpers.RecyclerViewAutoFit;
import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/fragment_select_chapter, the chapter picker. */
public final class FragmentSelectChapterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView fragmentHeader;
    public final TextView introChapter;
    /**
     * Typed as RecyclerViewAutoFit, not RecyclerView, so the lookup below only succeeds for that
     * exact class or a subclass of it.
     */
    public final RecyclerViewAutoFit recyclerView;

    private FragmentSelectChapterBinding(LinearLayout rootView) {
        this.rootView = rootView;
        fragmentHeader = rootView.findViewById(R.id.fragment_header);
        introChapter = rootView.findViewById(R.id.intro_chapter);
        // The result is cast to the field's type, so a plain RecyclerView under this id throws
        // ClassCastException.
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSelectChapterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_select_chapter, parent, false);
        // attachToParent true needs a non-null parent, and the view keeps the layout parameters
        // inflate took from it.
        if (attachToParent) parent.addView(root);
        return new FragmentSelectChapterBinding((LinearLayout) root);
    }
}
