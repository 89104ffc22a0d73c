/*
 * Holds the chapter note layout's root and its three TextViews: the header, the note body and the
 * view-all link. They are set once in the constructor along with layoutType, and getRoot returns
 * the stored root.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_notes_view, the note of one chapter. */
public final class NoteViewBinding implements ViewBinding {
    /**
     * The field is typed as View even though the constructor only accepts a ConstraintLayout, so
     * code reading this field directly sees just View methods.
     */
    public final View rootView;
    public final TextView noteHeader;
    public final TextView noteView;
    public final TextView viewAllNotes;
    public final int layoutType;

    public NoteViewBinding(ConstraintLayout rootView, TextView noteHeader, TextView noteView, TextView viewAllNotes, int layoutType) {
        this.rootView = rootView;
        this.noteHeader = noteHeader;
        this.noteView = noteView;
        this.viewAllNotes = viewAllNotes;
        this.layoutType = layoutType;
    }

    /**
     * Returns the View-typed field unchanged, matching ViewBinding's own return type.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
