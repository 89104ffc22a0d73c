/*
 * Shows a RecyclerView filled by VerseNumbersLoader for one book and chapter, and opens a verse
 * given by its name. onViewCreated reads bookId and chapterId from the navigation arguments,
 * starts the loader in the view's lifecycle scope, adds SelectVerseMenuProvider, and sets the
 * header font and both titles. openVerseRange resolves a verse name in the activity-shared
 * MainViewModel's scope. VerseStubHandler then applies the resulting stub, clears the loaded
 * verses and pops back to main_fragment.
 */
package com.fenrelix.Bible.Fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import com.fenrelix.Bible.Helpers.HighlightSpan;
import com.fenrelix.Bible.Helpers.RecyclerViewAutoFit;
import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;
import com.fenrelix.TigrinyaBible.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.preferences.VerseStub;

import app.bible.handlers.SelectVerseFragmentArgs;
import app.bible.handlers.SelectVerseMenuProvider;
import app.bible.handlers.VerseNumbersLoader;

import app.util.FontUtil;

import com.fenrelix.TigrinyaBible.databinding.FragmentSelectVerseBinding;

import app.ui.handlers.VerseStubFromNameCoroutine;

public final class SelectVerseFragment extends Fragment {
	public static final int DEFAULT_INDEX = 0;

	/**
	 * Non-null only between onCreateView and onDestroyView; getBinding throws
	 * IllegalStateException outside that window.
	 */
	public FragmentSelectVerseBinding binding;

	/**
	 * Built lazily from the fragment's Bundle through ArgumentsProducer; the first getValue() call
	 * throws if there are no arguments.
	 */
	public final NavArgsLazy<SelectVerseFragmentArgs> argsLazy = new NavArgsLazy<SelectVerseFragmentArgs>(
			Reflection.getOrCreateKotlinClass(SelectVerseFragmentArgs.class),
			new SelectVerseFragment.ArgumentsProducer(this));
	/**
	 * Store, extras and factory all come from the activity, so this is the same MainViewModel
	 * instance that SearchResultsFragment resolves.
	 */
	private final Lazy<MainViewModel> viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class),
			new SelectVerseFragment.ViewModelStoreProducer(this),
			new SelectVerseFragment.ViewModelExtrasProducer(this),
			new SelectVerseFragment.ViewModelFactoryProducer(this));
	public int bookId;
	public int chapterId;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_select_verse, container, false);
		// id holds the lookup in progress, so the exception below names whichever required view
		// was missing.
		int id = R.id.fragment_header;
		TextView header = ViewBindings.findChildViewById(v, R.id.fragment_header);
		if (header != null) {
			id = R.id.recycler_view;
			RecyclerViewAutoFit recyclerView = ViewBindings.findChildViewById(v, R.id.recycler_view);
			if (recyclerView != null) {
				this.binding = new FragmentSelectVerseBinding((ConstraintLayout) v, header, recyclerView, 3);
				ConstraintLayout root = this.getBinding().getRoot();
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

	@Override
	public final void onResume() {
		super.onResume();
		MainActivity activity = (MainActivity) this.getActivity();
		if (activity != null) {
			// Unlike the search results screen, no toolbar click listener is installed here.
			activity.updateToolbar(false, false);
		}

	}

	// Reads the navigation arguments once and sets up the list, menu and titles
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Arguments are read only while bookId is 0, so a recreated view keeps the values
		// already held. A bookId of 0 makes them re-read every time.
		if (this.bookId == 0) {
			// argsLazy builds the args on its first getValue and reuses them for the second read;
			// it throws through ArgumentsProducer when the fragment has no arguments.
			NavArgsLazy<SelectVerseFragmentArgs> argsLazy = this.argsLazy;
			this.bookId = argsLazy.getValue().bookId;
			this.chapterId = argsLazy.getValue().chapterId;
		}

		// The loader runs in the view's lifecycle scope and is cancelled along with the view.
		VerseNumbersLoader loader = new VerseNumbersLoader(this);
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
				CoroutineStart.DEFAULT, (scope, continuation) -> loader.invoke(continuation));
		SelectVerseMenuProvider menuProvider = new SelectVerseMenuProvider(this);
		ComponentActivity activity = this.getActivity();
		if (activity != null) {
			// Bound to the view lifecycle, so each created view adds one provider and destroying
			// the view removes it.
			activity.addMenuProvider(menuProvider, this.getViewLifecycleOwner());
		}

		this.getBinding().fragmentHeader.setTypeface(FontUtil.getTypeface());
		this.getBinding().recyclerView.setHasFixedSize(true);
		// The Ge'ez title gets a HighlightSpan over its whole length while the English title stays
		// plain; both are skipped if there is no activity.
		String geezText = this.getString(R.string.open_verse_geez);
		SpannableString geezTitle = new SpannableString(geezText);
		geezTitle.setSpan(new HighlightSpan(), 0, geezTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		String engTitle = this.getString(R.string.open_verse_eng);
		MainActivity mainActivity = (MainActivity) this.getActivity();
		if (mainActivity != null) {
			mainActivity.setTitles(geezTitle, engTitle);
		}

	}

	/**
	 * The parameters shadow the fields of the same names. The lookup runs in the view model's
	 * scope, so it is not cancelled with this view; the handler reaches this fragment through its
	 * outer reference when it completes.
	 */
	public final void openVerseRange(int bookId, int chapterId, String verseName) {
		MainViewModel viewModel = this.getViewModel();
		SelectVerseFragment.VerseStubHandler handler = new SelectVerseFragment.VerseStubHandler();
		BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
				(scope, continuation) -> VerseStubFromNameCoroutine.verseStubFromNameCoroutine(viewModel, bookId, chapterId, verseName, handler, continuation));
	}

	public final FragmentSelectVerseBinding getBinding() {
		FragmentSelectVerseBinding binding = this.binding;
		if (binding != null) {
			return binding;
		} else {
			throw new IllegalStateException("Null Binding".toString());
		}
	}

	/**
	 * The first call resolves through the activity; later calls return the cached instance.
	 */
	public final MainViewModel getViewModel() {
		return this.viewModel.getValue();
	}

	/**
	 * Each producer reads the activity only when invoked, so the fragment must be attached the
	 * first time getViewModel is called.
	 */
	public static final class ViewModelStoreProducer extends Lambda implements Function0 {
		public final Fragment fragment;

		public ViewModelStoreProducer(Fragment fragment) {
			super(0);
			this.fragment = fragment;
		}

		@Override
		public final ViewModelStore invoke() {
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

	// Opens the resolved verse and returns to the main screen
	private final class VerseStubHandler extends Lambda implements Function1 {
		public VerseStubHandler() {
			super(1);
		}

		public final void invoke(VerseStub verseStub) {
			int defaultIndex = SelectVerseFragment.DEFAULT_INDEX;
			SelectVerseFragment fragment = SelectVerseFragment.this;
			// The stub is passed to userSettingsChanged with the fixed arguments 1 and false, and
			// loaded verses are cleared before leaving.
			fragment.getViewModel().userSettingsChanged(verseStub, 1, false);
			fragment.getViewModel().clearVerses();

			try {
				// With inclusive false, every destination above main_fragment is popped while
				// main_fragment itself stays.
				NavHostFragment.findNavController(fragment).popBackStack(R.id.main_fragment, false);
			} catch (IllegalArgumentException e) {
				// Navigation failures are ignored
			}

		}

		@Override
		public Object invoke(Object stub) {
			this.invoke((VerseStub) stub);
			return Unit.INSTANCE;
		}
	}

	public static final class ArgumentsProducer extends Lambda implements Function0 {
		public final Fragment fragment;

		public ArgumentsProducer(Fragment fragment) {
			super(0);
			this.fragment = fragment;
		}

		@Override
		public final Bundle invoke() {
			// Supplies the Bundle that argsLazy parses; a fragment created without arguments fails
			// here instead of yielding empty values.
			Bundle arguments = this.fragment.getArguments();
			if (arguments != null) {
				return arguments;
			} else {
				throw new IllegalStateException("Fragment " + fragment + " has null arguments");
			}
		}
	}

}
