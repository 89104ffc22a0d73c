/*
 * Shows a list in the notes binding. onCreateView inflates the binding. onViewCreated registers a
 * menu provider, sets up the RecyclerView with a divider and a linear layout, then starts
 * NoteBooksLoader in a coroutine. MainViewModel is resolved lazily from the host activity's
 * ViewModelStore and default factory, so the other note fragments here get the same
 * activity-scoped instance. onResume resets the activity's drawer state each time the fragment
 * resumes.
 */
package com.fenrelix.Bible.Fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.fenrelix.Bible.MainActivity;

import com.fenrelix.TigrinyaBible.databinding.FragmentNotesBinding;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.bible.handlers.NoteBooksLoader;
import app.bible.handlers.NoteBooksMenuProvider;

public final class NoteBooksFragment extends Fragment {
	public static final int defaultCode = 0;
	public static final int DEFAULT_CODE = defaultCode;
	public String bookName;
	public FragmentNotesBinding binding;
	/**
	 * Each lookup keeps only the fragment and reads from it when its invoke() is called, not when
	 * this field is initialised.
	 */
	public final Lazy<com.fenrelix.Bible.MainViewModel> viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(com.fenrelix.Bible.MainViewModel.class), new NoteBooksStoreLookup(this), new NoteBooksExtrasLookup(this), new NoteBooksFactoryLookup(this));

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Sets the binding that getBinding returns. It stays set until onDestroyView clears it.
		this.binding = FragmentNotesBinding.inflate(inflater, container);

		ConstraintLayout root = this.getBinding().getRoot();
		return root;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		NoteBooksMenuProvider menuProvider = new NoteBooksMenuProvider(this);
		ComponentActivity activity = this.getActivity();
		if (activity != null) {
			// Skipped when getActivity() returns null, so in that case no menu provider is
			// registered.
			activity.addMenuProvider(menuProvider, this.getViewLifecycleOwner());
		}
		// Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
		// full layout pass on item updates.
		getBinding().recyclerView.setHasFixedSize(true);
		Context context = this.getContext();

		// getContext() is non-null while the view is being created; the constructor reads the
		// theme's list divider drawable from it.
		DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
		Context viewContext = view.getContext();
		Drawable drawable = ContextCompat.getDrawable(viewContext, com.fenrelix.TigrinyaBible.R.drawable.grey_line);
		// If grey_line cannot be loaded, it keeps the divider it was constructed with.
		if (drawable != null) {
			divider.setDrawable(drawable);
		}
		getBinding().recyclerView.addItemDecoration(divider);
		RecyclerView recyclerView = getBinding().recyclerView;
		// LinearLayoutManager defaults to a vertical list, matching the VERTICAL divider above.
		recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
		// The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
		// destroyed, the same point at which onDestroyView clears the binding;
		// CoroutineStart.DEFAULT schedules it right away.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new NoteBooksLoader(this).invoke(continuation));
	}

	/**
	 * Throws IllegalStateException unless called between onCreateView setting the binding and
	 * onDestroyView clearing it.
	 */
	public final FragmentNotesBinding getBinding() {
	    FragmentNotesBinding binding = this.binding;
	    if (binding == null) {
	        throw new IllegalStateException("Null Binding".toString());
	    }
		return binding;
	}

	/**
	 * The first call builds or fetches the view model through the three lookups, which need an
	 * attached fragment; later calls return the cached instance.
	 */
	public final com.fenrelix.Bible.MainViewModel getViewModel() {
		return this.viewModelDelegate.getValue();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Dropping the reference lets the old view hierarchy be collected while the fragment
		// itself remains, for example on the back stack.
		this.binding = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The cast assumes a MainActivity host and throws ClassCastException otherwise; a null
		// activity passes the cast and is skipped below.
		MainActivity activity = (MainActivity) this.getActivity();
		if (activity != null) {
			activity.setDrawerState(false, true);
		}
	}
}
