/*
 * Zero-argument callback that navigates up from the search words fragment when invoked.
 */
package app.bible.handlers;

import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.SearchWordsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchWordsNavigateAction extends Lambda<Unit> implements Function0<Unit> {
    public final SearchWordsFragment fragment;

    public SearchWordsNavigateAction(SearchWordsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        SearchWordsFragment fragment = this.fragment;
        // An IllegalArgumentException from finding the controller or navigating is caught and
        // ignored, so invoking the callback never fails for that reason.
        try {
            LifecycleScopes.findNavController(fragment).navigateUp();
        } catch (IllegalArgumentException e) {
            // navigation is not possible from the current destination
        }
        return Unit.INSTANCE;
    }
}
