/*
 * Zero-argument callback, passed to the view model's search by SearchResultsCountHandler, that
 * navigates up from the search words fragment.
 */
package app.bible.handlers;

import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.SearchWordsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchWordsRetryAction extends Lambda<Unit> implements Function0<Unit> {
    public final SearchWordsFragment fragment;

    public SearchWordsRetryAction(SearchWordsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        SearchWordsFragment fragment = this.fragment;
        // An IllegalArgumentException from finding the controller or navigating is ignored, and
        // Unit is returned either way.
        try {
            LifecycleScopes.findNavController(fragment).navigateUp();
        } catch (IllegalArgumentException e) {
            // navigation is not possible from the current destination
        }
        return Unit.INSTANCE;
    }
}
