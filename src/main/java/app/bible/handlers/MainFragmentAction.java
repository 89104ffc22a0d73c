/*
 * Zero-argument Kotlin callback that, when run, ends the fragment's action mode and then reloads
 * its verses, in that order.
 */
package app.bible.handlers;

import com.fenrelix.Bible.Fragments.MainFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFragmentAction extends Lambda<Unit> implements Function0<Unit> {
    public final MainFragment fragment;

    public MainFragmentAction(MainFragment fragment) {
        // The arity passed to Lambda is 0, matching Function0's no-argument invoke.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        MainFragment fragment = this.fragment;
        fragment.finishActionMode();
        fragment.loadVerses();
        return Unit.INSTANCE;
    }
}
