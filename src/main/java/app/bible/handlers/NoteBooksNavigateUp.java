/*
 * When invoked, moves the notes book screen one step up the navigation stack and returns Unit.
 */
package app.bible.handlers;

import androidx.navigation.fragment.NavHostFragment;

import com.fenrelix.Bible.Fragments.NoteBooksFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoteBooksNavigateUp extends Lambda<Unit> implements Function0<Unit> {
    public final NoteBooksFragment fragment;
    @Override
    public final Unit invoke() {
        NoteBooksFragment fragment = this.fragment;

        try {
            // An IllegalArgumentException from finding the controller or navigating is ignored, so
            // the screen can stay put without an error.
            NavHostFragment.findNavController(fragment).navigateUp();
        } catch (IllegalArgumentException e) {
        }
        return Unit.INSTANCE;
    }
    public NoteBooksNavigateUp(NoteBooksFragment fragment) {
        // Arity 0, matching Function0.
        super(0);
        this.fragment = fragment;
    }
}
