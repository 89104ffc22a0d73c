/*
 * Handles the number of matches found by a word search. A positive count resets the search, saves
 * the current settings and navigates through SearchWordsNavigateAction. A negative count shows a
 * not-found message. A zero count retries with another search type when the current one is
 * SEARCH_TYPE_VALUES[1] or [0], counting again through SearchResultsCountHandler. The fragment's
 * searchSettings object is changed in place, so the retry alters the fragment's own settings.
 */
package app.bible.handlers;

import app.preferences.SearchSettings;
import com.fenrelix.Bible.Helpers.ToastHelper;
import com.fenrelix.Bible.Fragments.SearchWordsFragment;
import com.fenrelix.Bible.MainViewModel;
import com.fenrelix.TigrinyaBible.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchResultsCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final SearchWordsFragment fragment;

    @Override
    public final Unit invoke(Object obj) {
        // obj must be a Number; null or any other type throws.
        int resultsFound = ((Number) obj).intValue();
        SearchSettings searchSettings = fragment.searchSettings;
        if (searchSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchSettings");
            throw null;
        }
        // searchType is captured before any change, so the retry choice uses the type that
        // produced this count.
        String searchType = searchSettings.searchType;
        String[] SEARCH_TYPE_VALUES = SearchWordsFragment.SEARCH_TYPE_VALUES;
        // Zero takes the retry branch; any nonzero count is either saved (positive) or reported as
        // not found (negative).
        if (resultsFound != 0) {
            if (resultsFound > 0) {
                // Save the settings for the current search.
                fragment.getViewModel().resetSearch();
                MainViewModel viewModel = fragment.getViewModel();
                SearchSettings searchSettings2 = fragment.searchSettings;
                if (searchSettings2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchSettings");
                    throw null;
                }
                viewModel.saveSearchSettings(searchSettings2, new SearchWordsNavigateAction(fragment));
            } else {
                ToastHelper.showMessage(fragment.getContext(), R.string.search_not_found, R.string.search);
            }
        } else {
            // Try again with alternate search type
            if (Intrinsics.areEqual(searchType, SEARCH_TYPE_VALUES[1]) || Intrinsics.areEqual(searchType, SEARCH_TYPE_VALUES[0])) {
                SearchSettings searchSettings4 = fragment.searchSettings;
                if (searchSettings4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchSettings");
                    throw null;
                }
                String nextSearchType;
                if (Intrinsics.areEqual(searchType, SEARCH_TYPE_VALUES[1])) {
                    nextSearchType = SEARCH_TYPE_VALUES[0];
                } else {
                    nextSearchType = SEARCH_TYPE_VALUES[2];
                }
                Intrinsics.checkNotNullParameter(nextSearchType, "<set-?>");
                // The new type is written into the fragment's settings object, which is read from
                // the field again for the next count.
                searchSettings4.searchType = nextSearchType;
                MainViewModel viewModel = fragment.getViewModel();
                SearchSettings searchSettings2 = fragment.searchSettings;
                if (searchSettings2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchSettings");
                    throw null;
                }
                // The new count goes to SearchResultsCountHandler rather than back to this
                // callback.
                viewModel.countSearchVerses(searchSettings2, new SearchResultsCountHandler(fragment));
            } else {
                ToastHelper.showMessage(fragment.getContext(), R.string.search_not_found, R.string.search);
            }
        }
        return Unit.INSTANCE;
    }

    public SearchResultsCallback(SearchWordsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
