/*
 * Returns the host activity's ViewModelStore when invoked, so view models obtained through it are
 * scoped to the activity, not the fragment; requireActivity() throws if the fragment is detached.
 */
package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoteBooksStoreLookup extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
	public final Fragment fragment;

	public NoteBooksStoreLookup(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final ViewModelStore invoke() {
		ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
		return store;
	}
}
