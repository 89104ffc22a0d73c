package com.fenrelix.TigrinyaBible.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_notes_view, the note of one chapter. */
public final class FragmentNotesViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView noteHeader;
    public final TextView noteView;
    public final TextView viewAllNotes;

    public FragmentNotesViewBinding(ConstraintLayout rootView, TextView noteHeader, TextView noteView, TextView viewAllNotes) {
        this.rootView = rootView;
        this.noteHeader = noteHeader;
        this.noteView = noteView;
        this.viewAllNotes = viewAllNotes;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
