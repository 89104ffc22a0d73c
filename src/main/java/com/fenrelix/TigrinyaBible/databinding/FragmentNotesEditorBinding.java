/*
 * Wraps an already-inflated note editor around its existing root and finds the text field once. It
 * does no inflating of its own.
 */
package com.fenrelix.TigrinyaBible.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.fenrelix.TigrinyaBible.R;

/** View binding of layout/fragment_notes_editor, the chapter note editor. */
public final class FragmentNotesEditorBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final EditText noteEditText;

    private FragmentNotesEditorBinding(FrameLayout rootView) {
        this.rootView = rootView;
        noteEditText = rootView.findViewById(R.id.note_edit_text);
    }

    /** The name the editor screen reads noteEditText by. */
    public EditText getNoteEdit() {
        return noteEditText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentNotesEditorBinding bind(View root) {
        // The view passed in must be a FrameLayout, or the cast throws ClassCastException.
        return new FragmentNotesEditorBinding((FrameLayout) root);
    }
}
