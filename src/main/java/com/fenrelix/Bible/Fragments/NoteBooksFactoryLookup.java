/*
 * Supplies a ViewModelProvider.Factory when invoked, by returning the host activity's default
 * factory; requireActivity() throws IllegalStateException if the fragment is not attached at that
 * moment.
 */
package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoteBooksFactoryLookup extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
	public final Fragment fragment;

	public NoteBooksFactoryLookup(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final ViewModelProvider.Factory invoke() {
		ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
		return factory;
	}
}
