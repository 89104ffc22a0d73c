package app.bible.handlers;

import com.fenrelix.Bible.Fragments.SearchResultsFragment;
import com.fenrelix.Bible.MainViewModel;

import app.preferences.SearchSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Decides what a search's result count leads to. For a positive count it resets the view model's
 * search and saves the fragment's searchSettings; once they are saved, SearchSettingsApplyAction
 * passes the same count to the callback. Otherwise the callback gets 0 at once. For example, 5
 * ends as callback(5) after the save, while -1 becomes callback(0).
 */
public final class SearchResultsSettingsAction extends Lambda implements Function1 {
	
	public final SearchResultsFragment fragment;
	public final Function1<Integer, Unit> callback;
	
	@Override
	public final Object invoke(Object obj) {
		int count = ((Number) obj).intValue();
		Function1<Integer, Unit> callback = this.callback;
		if (count > 0) {
			SearchResultsFragment fragment = this.fragment;
			fragment.getViewModel().resetSearch();
			
			MainViewModel viewModel = fragment.getViewModel();
			SearchSettings searchPreferences = fragment.searchSettings;
			if (searchPreferences != null) {
				viewModel.saveSearchSettings(searchPreferences,
					new SearchSettingsApplyAction(fragment, callback,
						count));
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("searchSettings");
				// Never reached, because the call above always throws.
				throw null;
			}
		} else {
			callback.invoke(0);
		}
		return Unit.INSTANCE;
	}
	
	public SearchResultsSettingsAction(SearchResultsFragment searchResultsFragment, SearchResultsShowWordsAction searchResultsShowWordsAction) {
		super(1);
		this.fragment = searchResultsFragment;
		this.callback = searchResultsShowWordsAction;
	}
}
