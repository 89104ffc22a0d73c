/*
 * Shows search results in a RecyclerView, sets the toolbar title and subtitle, and runs new
 * searches submitted from a SearchView. onCreateView inflates and binds the layout. onViewCreated
 * then adds SearchMenuProvider, sets up the list and launches SearchResultsViewCreatedJob in the
 * view's lifecycle scope. A submitted query is normalised into searchSettings and handed to the
 * activity-scoped MainViewModel through countSearchVerses, with SearchResultsSettingsAction
 * wrapping SearchResultsShowWordsAction as the callback. searchSettings, lastQuery, mSearchView
 * and mTextView are shared public state; mSearchView and mTextView are not assigned in this class,
 * so toggleSearchView and onQueryTextSubmit need mSearchView set before they run.
 */
package com.fenrelix.Bible.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;
import com.fenrelix.TigrinyaBible.R;

import app.bible.SearchResultAdapter;

import com.fenrelix.TigrinyaBible.databinding.SearchResultsBinding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.preferences.SearchSettings;
import app.preferences.VerseData;

import app.bible.handlers.SearchMenuProvider;
import app.bible.handlers.SearchResultsClickListener;
import app.bible.handlers.SearchResultsListAction;
import app.bible.handlers.SearchResultsSettingsAction;
import app.bible.handlers.SearchResultsShowWordsAction;
import app.bible.handlers.SearchResultsViewCreatedJob;
import app.bible.handlers.SearchViewToggleListener;

import com.fenrelix.Bible.Helpers.HighlightSpan;
import com.fenrelix.Bible.Helpers.ToastHelper;

import app.ui.handlers.LoadSearchResultsContinuation;

/**
 * Fragment that lists search results and handles new search queries.
 **/
public final class SearchResultsFragment extends Fragment
		implements SearchView.OnQueryTextListener {

	/**
	 * All three constants are 0; defaultCode and DEFAULT_POSITION simply alias DEFAULT_INDEX.
	 */
	public static final int DEFAULT_INDEX = 0;
	public static final int defaultCode = DEFAULT_INDEX;
	public static final int DEFAULT_POSITION = DEFAULT_INDEX;

	public SearchMenuProvider menuProvider;

	/**
	 * Set by updateSearchText to the normalised searchStr, but onQueryTextSubmit compares it with
	 * the raw submitted text, so a quoted submission such as 'love' is compared with the stored
	 * love and is run again.
	 */
	public String lastQuery;
	public MenuItem searchMenuItem;
	public SearchView mSearchView;
	public SearchView.SearchAutoComplete mTextView;
	public boolean isSearchActive;
	/**
	 * The same object is edited in place by onQueryTextSubmit and passed to countSearchVerses, so
	 * its fields persist from one search to the next.
	 */
	public SearchSettings searchSettings;
	public SearchResultAdapter mAdapter;
	/**
	 * Resolved lazily on the first getViewModel() call. The store, extras and factory all come
	 * from the activity, so this fragment shares its MainViewModel with anything else using
	 * that store.
	 */
	private final Lazy<MainViewModel> viewModel =
			FragmentViewModelLazyKt.createViewModelLazy(
					this,
					Reflection.getOrCreateKotlinClass(MainViewModel.class),
					new SearchResultsFragment.ViewModelStoreProducer(this),
					new SearchResultsFragment.ViewModelExtrasProducer(this),
					new SearchResultsFragment.ViewModelFactoryProducer(this));

	public SearchResultsBinding binding;

	public SearchResultsFragment() {
		// Starts empty. onQueryTextSubmit() rejects text shorter than 3 characters, so the first
		// accepted query never matches this value.
		this.lastQuery = "";
		// The menu may be built before the stored settings are read; it shows these until then.
		this.searchSettings = new SearchSettings();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_search_results, container, false);
		ConstraintLayout layout = (ConstraintLayout) v;
		// id holds the lookup in progress, so the exception below names whichever required view
		// was missing.
		int id = R.id.recycler_view;
		RecyclerView recyclerView = ViewBindings.findChildViewById(v, R.id.recycler_view);
		if (recyclerView != null) {
			id = R.id.search_view;
			SearchView searchView = ViewBindings.findChildViewById(v, R.id.search_view);
			if (searchView != null) {
				// The layout root fills both root slots; layoutType 2 sends the switch below to
				// its default branch, and both branches cast the same root.
				this.binding = new SearchResultsBinding(layout, layout, recyclerView, searchView, 2);
				SearchResultsBinding binding = this.getBinding();
				ConstraintLayout root;
				switch (binding.layoutType) {
					case 1: {
						root = (ConstraintLayout) binding.root;
						break;
					}
					default: {
						root = (ConstraintLayout) binding.root;
					}
				}

				// The background changes only when the app-wide flag is set; otherwise the
				// layout's own background stays.
				if (BibleApp.Companion.getInstance().useLightGreyBackground) {
					int color = ContextCompat.getColor(root.getContext(), R.color.light_grey);
					root.setBackgroundColor(color);
				}

				return root;
			}
		}

		String resourceName = v.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	// Releases the binding once the view is gone
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		this.binding = null;
	}

	// Shows the toolbar for search results and makes it clickable
	@Override
	public final void onResume() {
		super.onResume();
		// The cast means a host activity other than MainActivity throws ClassCastException here.
		MainActivity activity = (MainActivity) this.getActivity();
		if (activity != null) {
			activity.updateToolbar(false, true);
		}

		if (activity != null) {
			// A fresh listener bound to this fragment is installed on each resume, and onPause
			// replaces it, so the fragment-bound listener is only on the toolbar while the
			// fragment is resumed.
			activity.getAppToolbar().setOnClickListener(new SearchViewToggleListener(this));
		}

	}

	// Replaces the toolbar click handling when leaving the screen
	@Override
	public final void onPause() {
		MainActivity activity = (MainActivity) this.getActivity();
		if (activity != null) {
			activity.getAppToolbar().setOnClickListener(new SearchResultsClickListener());
		}

		super.onPause();
	}

	// Sets up the menu, the results list and the titles for the new view
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// The menu provider is tied to the view lifecycle owner, so it is removed when the view is
		// destroyed and added again on the next onViewCreated.
		this.menuProvider = new SearchMenuProvider(this);
		ComponentActivity activity = this.getActivity();
		if (activity != null) {
			activity.addMenuProvider(menuProvider, this.getViewLifecycleOwner());
		}

		// Lets RecyclerView skip measuring its own bounds again when adapter contents change.
		this.getBinding().recyclerView.setHasFixedSize(true);
		RecyclerView recyclerView = this.getBinding().recyclerView;
		recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
		// Titles start in the no-results form until the results are known.
		this.updateTitles(false);
		// The job runs in the view's lifecycle scope, so it is cancelled when the view is
		// destroyed.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
				(scope, continuation) -> SearchResultsViewCreatedJob.loadSearchResults(this, continuation));
	}

	/**
	 * Replaces an empty query with the language default, writes it back into searchSettings, and
	 * shows it in the search box. Example: with bibleVersion 2 and an empty searchStr,
	 * default_search_geez becomes both searchStr and the box text. lastQuery changes only when the
	 * box exists.
	 */
	public final void updateSearchText() {
		String searchText = this.searchSettings.searchStr;
		Context app = BibleApp.Companion.getInstance();
		// Version numbers below 4 use the Ge'ez strings and highlighting; the rest use English.
		boolean isGeez = BibleApp.bibleVersion < 4;
		if (isGeez) {
			if (TextUtils.isEmpty(searchText)) {
				String geezSearchDefault = app.getString(R.string.default_search_geez);
				searchText = geezSearchDefault;
				this.searchSettings.searchStr = geezSearchDefault;
			}
		} else if (TextUtils.isEmpty(searchText)) {
			String englishSearchDefault = app.getString(R.string.default_search_eng);
			searchText = englishSearchDefault;
			this.searchSettings.searchStr = englishSearchDefault;
		}

		TextView textView = this.mTextView;
		// Results may be counted before the menu builds the search box; building it shows the text.
		if (textView == null) return;
		textView.setText(searchText);
		this.lastQuery = searchText;
	}

	/**
	 * Ge'ez titles get a HighlightSpan over their full length and no version suffix; English
	 * titles are plain and get the suffix. With foundResults the subtitle is the current
	 * searchStr, otherwise an empty-result string. Example: version 5 and foundResults false give
	 * search_results_eng plus " (SEV)" over search_empty_eng.
	 */
	public final void updateTitles(boolean foundResults) {
		Context app = BibleApp.Companion.getInstance();
		int version = BibleApp.bibleVersion;
		boolean isGeez = version < 4;
		// Version 4 gives " (KJV)", version 5 gives " (SEV)", and any other version gives "".
		String versionSuffix = version != 4 ? (version != 5 ? "" : " (SEV)") : " (KJV)";

		SpannableString title;
		if (isGeez) {
			String titleStr = app.getString(R.string.search_results_geez);
			title = new SpannableString(titleStr);
			title.setSpan(new HighlightSpan(), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			String titleStr = app.getString(R.string.search_results_eng);
			title = new SpannableString(titleStr.concat(versionSuffix));
		}

		SpannableString subtitle;
		if (foundResults) {
			if (isGeez) {
				subtitle = new SpannableString(this.searchSettings.searchStr);
				subtitle.setSpan(new HighlightSpan(), 0, subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				subtitle = new SpannableString(this.searchSettings.searchStr);
			}
		} else if (isGeez) {
			String subtitleStr = app.getString(R.string.search_empty_geez);
			subtitle = new SpannableString(subtitleStr);
			subtitle.setSpan(new HighlightSpan(), 0, subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			String subtitleStr = app.getString(R.string.search_empty_eng);
			subtitle = new SpannableString(subtitleStr);
		}

		// With no activity the built strings are dropped and the toolbar is left as it was.
		MainActivity act = (MainActivity) this.getActivity();
		if (act != null) {
			act.getAppToolbar().setTitle(title);
			act.getAppToolbar().setSubtitle(subtitle);
		}

	}

	/**
	 * Only GONE counts as hidden, so an INVISIBLE view is treated as shown and goes to GONE.
	 * Showing expands the box and refills its text; hiding clears focus.
	 */
	public final void toggleSearchView() {
		if (this.mSearchView.getVisibility() == View.GONE) {
			this.mSearchView.setVisibility(View.VISIBLE);
			this.mSearchView.setIconified(false);
			this.updateSearchText();
		} else {
			this.mSearchView.setVisibility(View.GONE);
			this.mSearchView.clearFocus();
		}
	}

	// Runs a new search for the submitted text
	@Override
	public final boolean onQueryTextSubmit(String text) {
		boolean nonAscii = false;
		// Only text of 3 or more characters runs a search; null or shorter text skips to the
		// hiding steps below.
		if (text != null && text.length() != 0 && text.length() >= 3) {
			this.searchSettings.searchStr = text;
			// Text wrapped in matching quotes is searched as an exact phrase
			if ((StringsKt.startsWith(text, "'", false) && StringsKt.endsWith(this.searchSettings.searchStr, "'", false))
					|| (StringsKt.startsWith(this.searchSettings.searchStr, "\"", false) && StringsKt.endsWith(this.searchSettings.searchStr, "\"", false))) {
				// Example: 'grace' becomes grace with searchType exact. searchType is set only
				// here, so an unquoted query keeps whatever type searchSettings already held.
				String searchStr = this.searchSettings.searchStr;
				this.searchSettings.searchStr = searchStr.substring(1, searchStr.length() - 1);
				this.searchSettings.searchType = "exact";
			}

			// Double quotes left inside the text become single quotes, so say "amen" now becomes
			// say 'amen' now.
			if (StringsKt.contains(this.searchSettings.searchStr, "\"", false)) {
				this.searchSettings.searchStr = StringsKt.replace(this.searchSettings.searchStr, "\"", "'", false);
			}

			String searchStr = this.searchSettings.searchStr;
			if (!TextUtils.isEmpty(searchStr)) {
				// Encoding to US-ASCII turns each character outside ASCII into a replacement, so
				// the decoded copy differs from the input exactly when such a character is
				// present.
				Charset charset = StandardCharsets.US_ASCII;
				byte[] bytes = searchStr.getBytes(charset);
				nonAscii = !Intrinsics.areEqual(new String(bytes, charset), searchStr);
			}

			this.searchSettings.isGeezText = nonAscii;
			// ASCII text always gets searchTitles 200; non-ASCII text keeps its existing value.
			if (!this.searchSettings.isGeezText && this.searchSettings.searchTitles != 200) {
				this.searchSettings.searchTitles = 200;
			}

			// The comparison uses the raw submitted text, before quote stripping and replacement.
			if (Intrinsics.areEqual(lastQuery, text)) {
				ToastHelper.show(this.requireActivity(), "No changes made");
			} else {
				// countSearchVerses receives SearchResultsSettingsAction, which carries
				// processFinalSearch for the later step.
				SearchResultsShowWordsAction processFinalSearch = new SearchResultsShowWordsAction(this);
				MainViewModel viewModel = this.getViewModel();
				viewModel.countSearchVerses(this.searchSettings, new SearchResultsSettingsAction(this, processFinalSearch));
			}
		}

		// These steps run on every submit, accepted or not; returning true marks the submit as
		// handled by this listener rather than by the SearchView's default action.
		SearchView searchView = this.mSearchView;
		searchView.clearFocus();
		searchView.setVisibility(View.GONE);
		this.updateSearchText();
		return true;
	}

	/**
	 * Valid only between onCreateView and onDestroyView(); outside that window it throws.
	 */
	public final SearchResultsBinding getBinding() {
		SearchResultsBinding binding = this.binding;
		if (binding != null) {
			return binding;
		} else {
			throw new IllegalStateException("Null Binding".toString());
		}
	}

	/**
	 * The first call resolves the model through the activity's store; later calls return the same
	 * instance.
	 */
	public final MainViewModel getViewModel() {
		return this.viewModel.getValue();
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		return false;
	}

	/**
	 * Launched in the view model's scope, so loading is tied to the ViewModel's lifetime rather
	 * than to this fragment's view.
	 */
	public static final void observeResults(SearchResultsFragment fragment) {
		MainViewModel viewModel = fragment.getViewModel();
		SearchResultsListAction action = new SearchResultsListAction(fragment);
		BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
				(scope, continuation) -> LoadSearchResultsContinuation.loadSearchResults(viewModel, action, continuation));
	}

	public final void openVerse(VerseData verse) { openVerse(this, verse); }

	/**
	 * Applies the verse's stub to the shared view model with the fixed arguments 1 and false,
	 * clears the loaded verses, then navigates up one destination.
	 */
	public static final void openVerse(SearchResultsFragment fragment, VerseData verse) {
		fragment.getViewModel().applyVerseStub(verse.toStub(), 1, false);
		fragment.getViewModel().clearVerses();

		try {
			// The view model changes above stay applied even when this navigation throws.
			NavHostFragment.findNavController(fragment).navigateUp();
		} catch (IllegalArgumentException e) {
			// Navigation failures are ignored
		}
	}

	public final void updateResultCount() { updateResultCount(this); }

	/**
	 * The first entry's count is read as the number of books, and the remaining entries are
	 * counted as verses. Example: 25 entries whose first count is 5 give "Found 20 Verses in 5
	 * Books".
	 */
	public static final void updateResultCount(SearchResultsFragment fragment) {
		String msg;
		int size = fragment.getViewModel().searchResults.size();
		if (size > 0) {
			int bookCount = fragment.getViewModel().searchResults.get(0).count;
			msg = "Found " + (size - bookCount) + " Verses in " + bookCount + " Books";
		} else {
			Context app = BibleApp.Companion.getInstance();
			String result = app.getString(R.string.search_empty);
			msg = result;
		}

		// Without an activity the message is built but not shown.
		MainActivity act = (MainActivity) fragment.getActivity();
		if (act != null) {
			act.showMessage(msg);
		}

	}

	/**
	 * All three producers read from the activity only when invoked, not at construction.
	 */
	public static final class ViewModelStoreProducer extends Lambda implements Function0 {
		public final Fragment fragment;

		public ViewModelStoreProducer(Fragment fragment) {
			super(0);
			this.fragment = fragment;
		}

		@Override
		public final ViewModelStore invoke() {
			// requireActivity throws IllegalStateException if the fragment is not attached when
			// the view model is first resolved.
			ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
			return store;
		}
	}

	public static final class ViewModelExtrasProducer extends Lambda implements Function0 {
		public final Fragment fragment;

		public ViewModelExtrasProducer(Fragment fragment) {
			super(0);
			this.fragment = fragment;
		}

		@Override
		public final Object invoke() {
			return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
		}
	}

	public static final class ViewModelFactoryProducer extends Lambda implements Function0 {
		public final Fragment fragment;

		public ViewModelFactoryProducer(Fragment fragment) {
			super(0);
			this.fragment = fragment;
		}

		@Override
		public final ViewModelProvider.Factory invoke() {
			ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
			return factory;
		}
	}
}
