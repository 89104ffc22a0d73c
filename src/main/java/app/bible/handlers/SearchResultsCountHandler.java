/*
 * Callback that receives a match count. For a positive count it clears the view model's results
 * and starts the search with SearchWordsRetryAction. For zero or a negative count it shows a
 * not-found message instead.
 */
package app.bible.handlers;

import app.preferences.SearchSettings;
import com.fenrelix.Bible.Helpers.ToastHelper;
import com.fenrelix.Bible.Fragments.SearchWordsFragment;
import com.fenrelix.Bible.MainViewModel;
import com.fenrelix.TigrinyaBible.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchResultsCountHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final SearchWordsFragment fragment;

    public SearchResultsCountHandler(SearchWordsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Integer count) {
        // A null count would throw on unboxing.
        int intValue = count.intValue();
        SearchWordsFragment fragment = this.fragment;
        if (intValue > 0) {
            // Results are cleared before search is called, so the new search starts from an empty
            // result set.
            fragment.getViewModel().clearResults();
            MainViewModel viewModel = fragment.getViewModel();
            SearchSettings searchSettings = fragment.searchSettings;
            viewModel.search(searchSettings, new SearchWordsRetryAction(fragment));
        } else {
            // getContext may be null if the fragment is detached, and it is passed on unchecked.
            ToastHelper.showMessage(fragment.getContext(), R.string.search_not_found, R.string.search);
        }
        return Unit.INSTANCE;
    }
}
