/*
 * A callback that moves the history screen one step up the navigation stack and returns Unit. An
 * IllegalArgumentException from navigation is ignored, so invoking it never fails with that
 * exception.
 */
package app.bible.handlers;

import androidx.navigation.fragment.NavHostFragment;

import com.fenrelix.Bible.Fragments.HistoryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HistoryClearHandler extends Lambda<Unit> implements Function0<Unit> {
    public final HistoryFragment fragment;
    @Override
    public final Unit invoke() {
        try {
            NavHostFragment.findNavController(this.fragment).navigateUp();
        } catch (IllegalArgumentException e) {
        }

        return Unit.INSTANCE;
    }
    public HistoryClearHandler(HistoryFragment fragment) {
        // Arity 0, as Function0 requires.
        super(0);
        this.fragment = fragment;
    }
}
