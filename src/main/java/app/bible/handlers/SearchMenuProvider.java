/*
 * Builds the search screen's menu and wires the layout's SearchView into the
 * SearchResultsFragment. onCreateMenu stores three things in fragment fields: the search menu
 * item, the SearchView taken from the binding, and its inner text field. It registers the fragment
 * as query listener, styles the field and buttons, and calls updateSearchText only after all of
 * that is in place. onMenuItemSelected toggles the search view for the search item, navigates to
 * the search words screen for the config item, and returns false for anything else.
 */
package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.core.view.ViewCompat;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.util.FontUtil;

import com.fenrelix.Bible.Fragments.SearchResultsFragment;
import com.fenrelix.TigrinyaBible.R;

import kotlin.jvm.internal.Intrinsics;

public final class SearchMenuProvider implements MenuProvider {
	
	public final SearchResultsFragment fragment;
	
	public SearchMenuProvider(SearchResultsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
		Intrinsics.checkNotNullParameter(menu, "menu");
		Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
		menu.clear();
		menuInflater.inflate(R.menu.search_menu, menu);
		MenuItem item = menu.findItem(R.id.search_menu_search);
		Intrinsics.checkNotNullExpressionValue(item, "menu.findItem(R.id.search_menu_search)");
		fragment.searchMenuItem = item;
		
		// The SearchView comes from the fragment's layout binding, not from the menu item's action
		// view.
		SearchView binding = fragment.getBinding().searchView;
		Intrinsics.checkNotNullExpressionValue(binding, "binding.searchView");
		fragment.mSearchView = binding;
		fragment.mSearchView.setSubmitButtonEnabled(true);
		fragment.mSearchView.setOnQueryTextListener(fragment);
		View searchTextView = fragment.mSearchView.findViewById(R.id.search_src_text);
		Intrinsics.checkNotNullExpressionValue(searchTextView, "mSearchView\n\t\t\t.findView\u2026pat.R.id.search_src_text)");
		// The cast throws ClassCastException if search_src_text is not a SearchAutoComplete.
		fragment.mTextView = (SearchView.SearchAutoComplete) searchTextView;
		fragment.mTextView.setTypeface(FontUtil.getTypeface());
		// MEASURED_STATE_MASK is 0xFF000000, used here as opaque black; the -1 below is
		// 0xFFFFFFFF, opaque white.
		fragment.mTextView.setTextColor(ViewCompat.MEASURED_STATE_MASK);
		fragment.mTextView.setBackgroundColor(-1);
		ImageView closeButton = fragment.mSearchView.findViewById(R.id.search_close_btn);
		// A missing close button skips both its listener and, further down, its icon.
		if (closeButton != null) {
			closeButton.setOnClickListener(new SearchViewToggleListener(fragment));
		}
		View goButton = fragment.mSearchView.findViewById(R.id.search_go_btn);
		if (goButton != null) {
			((ImageView) goButton).setImageDrawable(
				ContextCompat.getDrawable(
					fragment.requireContext(), R.drawable.ok));
		}
		if (closeButton != null) {
			closeButton.setImageDrawable(
				ContextCompat.getDrawable(
					fragment.requireContext(), R.drawable.delete));
		}
		fragment.updateSearchText();
	}
	
	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		Intrinsics.checkNotNullParameter(menuItem, "menuItem");
		int itemId = menuItem.getItemId();
		SearchResultsFragment fragment = this.fragment;
		if (itemId != R.id.search_menu_config) {
			if (itemId != R.id.search_menu_search) {
				return false;
			}
			fragment.toggleSearchView();
		} else {
			
			fragment.getClass();
			try {
				ActionOnlyNavDirections noArgs = new
					ActionOnlyNavDirections(R.id.show_search_words);
				NavController navController =
					NavHostFragment.findNavController(fragment);
				navController.navigate(noArgs);
			} catch (IllegalArgumentException e) {
			
			}
			
		}
		// Both handled items report true, even when navigation threw and the exception was
		// swallowed.
		return true;
	}
	
	@Override
	public void onPrepareMenu(Menu menu) {
	
	}
	
	@Override
	public void onMenuClosed(Menu menu) {
	
	}
}
