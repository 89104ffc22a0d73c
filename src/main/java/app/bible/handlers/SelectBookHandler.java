/*
 * Handles a book chosen on the select book screen by storing its index on the fragment and
 * navigating to chapter selection with that index.
 */
package app.bible.handlers;

import app.util.LifecycleScopes;

import com.fenrelix.Bible.Fragments.SelectBookFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectBookHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final SelectBookFragment fragment;

    @Override
    public final Unit invoke(Integer obj) {
        // A null Integer throws NullPointerException when unboxed.
        int index = obj.intValue();
        // selectedBookId is stored before navigating, so it keeps the index even when the
        // IllegalArgumentException from navigation is ignored.
        fragment.selectedBookId = index;
        try {
            ShowSelectChapterAction action = new ShowSelectChapterAction(index);
            // navigate throws IllegalArgumentException when the action cannot be resolved; it is
            // ignored here, so the user stays on the current screen.
            LifecycleScopes.findNavController(fragment).navigate(action);
        } catch (IllegalArgumentException ignored) {
        }
        return Unit.INSTANCE;
    }

    public SelectBookHandler(SelectBookFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
