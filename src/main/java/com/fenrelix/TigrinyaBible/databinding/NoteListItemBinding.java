package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/note_list_item, one chapter note row: its reference and a preview. */
public final class NoteListItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView reference;
    public final TextView text;

    private NoteListItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        reference = rootView.findViewById(R.id.reference);
        text = rootView.findViewById(R.id.text);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NoteListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.note_list_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new NoteListItemBinding((LinearLayout) root);
    }
}
