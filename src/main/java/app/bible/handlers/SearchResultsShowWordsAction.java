/*
 * Reacts to the result count handed on by SearchResultsSettingsAction. A positive count starts
 * observing results on the fragment. Zero or a negative count navigates to show_search_words with
 * an empty Bundle. An IllegalArgumentException is ignored, so a failed navigation leaves the
 * screen as it is.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.fenrelix.Bible.Fragments.SearchResultsFragment;
import com.fenrelix.TigrinyaBible.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchResultsShowWordsAction extends Lambda implements Function1 {
	
	public final SearchResultsFragment fragment;
	
	@Override
	public final Object invoke(Object obj) {
		int resultCount = ((Number) obj).intValue();
		
		SearchResultsFragment fragment = this.fragment;
		if (resultCount > 0) {
			SearchResultsFragment.observeResults(fragment);
		} else {
			
			// A null fragment throws NullPointerException here.
			fragment.getClass();
			try {
				Bundle bundle = new Bundle();
				NavController navController =
					NavHostFragment.findNavController(fragment);
				navController.navigate(R.id.show_search_words, bundle, null);
			} catch (IllegalArgumentException e) {
			
			}
		}
		
		return Unit.INSTANCE;
	}
	
	public SearchResultsShowWordsAction(SearchResultsFragment searchResultsFragment) {
		super(1);
		this.fragment = searchResultsFragment;
	}
}
