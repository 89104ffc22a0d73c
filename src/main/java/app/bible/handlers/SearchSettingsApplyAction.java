/*
 * Runs after the search settings are saved: copies searchSettings.searchStr into the fragment's
 * lastQuery, then hands the stored count to the callback. lastQuery is set first, so the callback
 * already sees the new query. If searchSettings is null it throws
 * UninitializedPropertyAccessException and the callback is skipped.
 */
package app.bible.handlers;

import com.fenrelix.Bible.Fragments.SearchResultsFragment;

import app.preferences.SearchSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchSettingsApplyAction extends Lambda implements Function0 {
	
	public final SearchResultsFragment fragment;
	public final int count;
	public final Function1<Integer, Unit> callback;
	
	@Override
	public final Object invoke() {
		SearchResultsFragment fragment = this.fragment;
		SearchSettings searchSettings = fragment.searchSettings;
		if (searchSettings != null) {
			fragment.lastQuery = searchSettings.searchStr;
			callback.invoke(count);
			return Unit.INSTANCE;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("searchSettings");
			throw null;
		}
	}
	
	public SearchSettingsApplyAction(SearchResultsFragment searchResultsFragment, Function1<? super Integer, Unit> callback, int count) {
		super(0);
		this.fragment = searchResultsFragment;
		// The cast only narrows the generic type; the callback is only ever given the int count.
		this.callback = (Function1<Integer, Unit>) callback;
		this.count = count;
	}
}
