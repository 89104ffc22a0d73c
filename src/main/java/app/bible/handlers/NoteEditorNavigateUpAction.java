/*
 * Zero-argument callback that navigates up from the note editor. It is used as the on-saved action
 * after a chapter note is saved.
 */
package app.bible.handlers;

import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.NoteEditorFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoteEditorNavigateUpAction extends Lambda<Unit> implements Function0<Unit> {
    public final NoteEditorFragment fragment;

    public NoteEditorNavigateUpAction(NoteEditorFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        NoteEditorFragment fragment = this.fragment;
        // An IllegalArgumentException from finding the controller or navigating is swallowed, so
        // the callback still returns normally.
        try {
            LifecycleScopes.findNavController(fragment).navigateUp();
        } catch (IllegalArgumentException e) {
            // navigation is not possible from the current destination
        }
        return Unit.INSTANCE;
    }
}
