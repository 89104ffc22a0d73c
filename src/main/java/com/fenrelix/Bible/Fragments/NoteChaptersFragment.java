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
import androidx.fragment.app.o_2;
import androidx.lifecycle.j0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import com.fenrelix.Bible.MainActivity;

import m4.g_2;
import databinding.FragmentNotesBinding;

import o8.v_2;

import app.bible.handlers.NoteChaptersFragmentArgs;
import app.bible.handlers.NoteChaptersMenuProvider;
import app.bible.handlers.NoteChaptersViewCreatedJob;

import fonts.FontUtil;

public final class NoteChaptersFragment extends o_2 {
	public static final int defaultCode = 0;
	public FragmentNotesBinding binding;
	/**
	 * Each lookup keeps only the fragment and reads from it when its d() is called, not when this
	 * field is initialised.
	 */
	public final j0_2 viewModelDelegate = a1.b_2.r(this, v_2.a(com.fenrelix.Bible.MainViewModel.class), new NoteChaptersStoreLookup(this), new NoteChaptersOwnerLookup(this), new NoteChaptersFactoryLookup(this));
	/**
	 * Reading this throws if the fragment was created without arguments (see
	 * NoteChaptersArgumentsLookup).
	 */
	public final g_2 argumentsDelegate = new g_2<>(v_2.a(NoteChaptersFragmentArgs.class), new NoteChaptersArgumentsLookup(this));

	@Override
	public final View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This needs the header variant because M sets a typeface on binding.header.
		this.binding = FragmentNotesBinding.inflateWithHeader(inflater, container);

		ConstraintLayout root = this.getBinding().getRoot();
		return root;
	}

	@Override
	public final void M(View view) {
		NoteChaptersMenuProvider menuProvider = new NoteChaptersMenuProvider(this);
		ComponentActivity activity = this.i();
		if (activity != null) {
			// Skipped when i() returns null, so in that case no menu provider is registered.
			activity.w(menuProvider, this.p());
		}
		((RecyclerView) getBinding().recyclerView).setHasFixedSize(true);
		Context context = this.l();
		l_2 hr = new l_2(context);
		Context viewContext = view.getContext();
		Object lock = z0.a_2.a;
		Drawable drawable = z0.a_2.b_2.b(viewContext, com.fenrelix.TigrinyaBible.R.drawable.grey_line);
		// If grey_line cannot be loaded, hr keeps the a it was constructed with.
		if (drawable != null) {
			hr.a = drawable;
		}
		((RecyclerView) getBinding().recyclerView).g(hr);
		RecyclerView recyclerView = (RecyclerView) getBinding().recyclerView;
		this.i();
		recyclerView.setLayoutManager(new LinearLayoutManager(1));
		((TextView) getBinding().header).setTypeface(FontUtil.getTypeface());
		androidx.compose.ui.platform.e_2.G(androidx.compose.ui.platform.e_2.A(this.p()), null, 0, new NoteChaptersViewCreatedJob(this, null), 3);
	}

	/**
	 * Throws IllegalStateException unless called between A setting the binding and C clearing it.
	 */
	public final FragmentNotesBinding getBinding() {
	    FragmentNotesBinding binding = this.binding;
	    if (binding == null) {
	        throw new IllegalStateException("Null Binding".toString());
	    }
	    return binding;
	}

	public final com.fenrelix.Bible.MainViewModel getViewModel() {
		return (com.fenrelix.Bible.MainViewModel) this.viewModelDelegate.a();
	}

	@Override
	public final void C() {
		I = true;
		// After this, every getBinding call throws, and the fragment no longer holds the views.
		this.binding = null;
	}

	@Override
	public final void I() {
		I = true;
		MainActivity activity = (MainActivity) this.i();
		if (activity != null) {
			// The note view passes false as the second argument; this list passes true.
			activity.setDrawerState(false, true);
		}
	}


}
