package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenrelix.Bible.Helpers.RecyclerViewAutoFit;
import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/fragment_select_verse, the verse picker. */
public final class FragmentSelectVerseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView fragmentHeader;
    public final RecyclerViewAutoFit recyclerView;

    private FragmentSelectVerseBinding(LinearLayout rootView) {
        this.rootView = rootView;
        fragmentHeader = rootView.findViewById(R.id.fragment_header);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSelectVerseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_select_verse, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentSelectVerseBinding((LinearLayout) root);
    }
}
