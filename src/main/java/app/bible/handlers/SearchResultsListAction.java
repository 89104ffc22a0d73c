package app.bible.handlers;

import com.fenrelix.Bible.Fragments.SearchResultsFragment;

import app.bible.SearchResultAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shows a fresh list of search results. Each call builds a new SearchResultAdapter from the list,
 * the font size in the view model's settings and a SearchResultClickHandler for this fragment. It
 * stores the adapter in mAdapter, attaches it to the recycler view, then refreshes the result
 * count and titles.
 */
public final class SearchResultsListAction extends Lambda implements Function1 {
	
	public final SearchResultsFragment fragment;
	
	@Override
	public final Object invoke(Object obj) {
		List list = (List) obj;
		// A null list throws here, before any adapter is replaced.
		Intrinsics.checkNotNullParameter(list, "searchResultsList");
		SearchResultsFragment fragment = this.fragment;
		int mFontSize = fragment.getViewModel().settings.fontSize;
		SearchResultClickHandler clickHandler = new SearchResultClickHandler(fragment);
		fragment.mAdapter = new SearchResultAdapter(mFontSize,
			list, clickHandler);
		fragment.getBinding().recyclerView.setAdapter(
			fragment.mAdapter);
		SearchResultsFragment.updateResultCount(fragment);
		fragment.updateTitles(true);
		return Unit.INSTANCE;
	}
	
	public SearchResultsListAction(SearchResultsFragment searchResultsFragment) {
		super(1);
		this.fragment = searchResultsFragment;
	}
}
