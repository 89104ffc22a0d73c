package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/history_layout_item, one row of the reading history. */
public final class HistoryLayoutItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView date;
    public final TextView engTitle;
    public final TextView geezTitle;
    public final TextView versionName;

    private HistoryLayoutItemBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        date = rootView.findViewById(R.id.date);
        engTitle = rootView.findViewById(R.id.engTitle);
        geezTitle = rootView.findViewById(R.id.geezTitle);
        versionName = rootView.findViewById(R.id.versionName);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HistoryLayoutItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.history_layout_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new HistoryLayoutItemBinding((ConstraintLayout) root);
    }
}
