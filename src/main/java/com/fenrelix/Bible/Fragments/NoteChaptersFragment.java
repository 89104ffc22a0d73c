/*
 * Shows a list in the header variant of the notes binding. onViewCreated registers a menu
 * provider, sets up the RecyclerView with a divider and linear layout, sets the header typeface,
 * then starts NoteChaptersViewCreatedJob.loadChapterNotes in a view-scoped coroutine.
 * MainViewModel comes from the activity's store, so it is the instance the other note fragments
 * use. Navigation arguments are parsed lazily from the fragment's Bundle.
 */
package com.fenrelix.Bible.Fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import androidx.navigation.NavArgsLazy;
import com.fenrelix.TigrinyaBible.databinding.FragmentNotesBinding;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.bible.handlers.NoteChaptersFragmentArgs;
import app.bible.handlers.NoteChaptersMenuProvider;
import app.bible.handlers.NoteChaptersViewCreatedJob;

import app.util.FontUtil;

public final class NoteChaptersFragment extends Fragment {
	public static final int defaultCode = 0;
	public FragmentNotesBinding binding;
	/**
	 * Each lookup keeps only the fragment and reads from it when its invoke() is called, not when
	 * this field is initialised.
	 */
	public final Lazy<com.fenrelix.Bible.MainViewModel> viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(com.fenrelix.Bible.MainViewModel.class), new NoteChaptersStoreLookup(this), new NoteChaptersExtrasLookup(this), new NoteChaptersFactoryLookup(this));
	/**
	 * Parses NoteChaptersFragmentArgs from the Bundle that NoteChaptersArgumentsLookup supplies,
	 * only when first read.
	 */
	public final NavArgsLazy<NoteChaptersFragmentArgs> argumentsDelegate = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(NoteChaptersFragmentArgs.class), new NoteChaptersArgumentsLookup(this));
	/**
	 * The first call throws IllegalStateException if the fragment was given no arguments.
	 */
	public final NoteChaptersFragmentArgs getArgs() { return argumentsDelegate.getValue(); }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This needs the header variant because onViewCreated sets a typeface on binding.header.
		this.binding = FragmentNotesBinding.inflateWithHeader(inflater, container);

		ConstraintLayout root = this.getBinding().getRoot();
		return root;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		NoteChaptersMenuProvider menuProvider = new NoteChaptersMenuProvider(this);
		ComponentActivity activity = this.getActivity();
		if (activity != null) {
			// Skipped when getActivity() returns null, so in that case no menu provider is
			// registered.
			activity.addMenuProvider(menuProvider, this.getViewLifecycleOwner());
		}
		// Adapter changes will not resize the RecyclerView itself, so it can skip full layout
		// passes on item updates.
		getBinding().recyclerView.setHasFixedSize(true);
		Context context = this.getContext();
		// The constructor reads the theme's list divider from this context, which is non-null
		// while the view is being created.
		DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
		Context viewContext = view.getContext();
		Drawable drawable = ContextCompat.getDrawable(viewContext, com.fenrelix.TigrinyaBible.R.drawable.grey_line);
		// If grey_line cannot be loaded, it keeps the divider it was constructed with.
		if (drawable != null) {
			divider.setDrawable(drawable);
		}
		getBinding().recyclerView.addItemDecoration(divider);
		RecyclerView recyclerView = getBinding().recyclerView;
		recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
		// Uses the same FontUtil typeface that NoteViewFragment applies to its header and note
		// text.
		getBinding().header.setTypeface(FontUtil.getTypeface());
		// Tied to the view's lifecycle scope, so the job is cancelled when the view is destroyed,
		// when onDestroyView also clears the binding.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> NoteChaptersViewCreatedJob.loadChapterNotes(this, continuation));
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
	 * Lazily resolves the activity-scoped MainViewModel on first call, which needs an attached
	 * fragment, and returns the cached instance afterwards.
	 */
	public final com.fenrelix.Bible.MainViewModel getViewModel() {
		return this.viewModelDelegate.getValue();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Releases the destroyed view hierarchy while the fragment itself may stay alive, for
		// example on the back stack.
		this.binding = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Casting null succeeds, so a detached fragment reaches the null check; a host that is not
		// MainActivity throws ClassCastException.
		MainActivity activity = (MainActivity) this.getActivity();
		if (activity != null) {
			activity.setDrawerState(false, true);
		}
	}


}
