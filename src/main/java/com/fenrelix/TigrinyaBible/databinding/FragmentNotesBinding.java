/*
 * Inflates the list layout used by the note book and note chapter screens. It holds the header and
 * the list. inflate creates the tree detached from parent and wraps it, and inflateWithHeader
 * builds on inflate.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/**
 * View binding of layout/fragment_notes, the note books and note chapters lists. The header shows
 * only in the chapters variant (inflateWithHeader).
 */
public final class FragmentNotesBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView header;
    public final RecyclerView recyclerView;

    private FragmentNotesBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // Found whichever variant is built, so the field is set in both; only its visibility
        // differs.
        header = rootView.findViewById(R.id.header);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentNotesBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot false: parent gives layout parameters only, and the caller attaches the
        // root.
        View root = inflater.inflate(R.layout.fragment_notes, parent, false);
        return new FragmentNotesBinding((ConstraintLayout) root);
    }

    /**
     * Visibility is set after inflate has found the header. A plain inflate leaves it as the
     * layout declares, and VISIBLE here wins over that.
     */
    public static FragmentNotesBinding inflateWithHeader(LayoutInflater inflater, ViewGroup parent) {
        FragmentNotesBinding binding = inflate(inflater, parent);
        binding.header.setVisibility(View.VISIBLE);
        return binding;
    }
}
