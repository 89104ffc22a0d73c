/*
 * Zero-argument Kotlin callback that ends the fragment's action mode and then refreshes its titles
 * rather than reloading verses.
 */
package app.bible.handlers;

import com.fenrelix.Bible.Fragments.MainFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFragmentRefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final MainFragment fragment;

    public MainFragmentRefreshAction(MainFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        // Finishing the action mode first means no selection is left active over the refreshed
        // titles.
        MainFragment fragment = this.fragment;
        fragment.finishActionMode();
        fragment.updateTitles();
        return Unit.INSTANCE;
    }
}
