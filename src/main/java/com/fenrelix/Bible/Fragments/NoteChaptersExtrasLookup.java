/*
 * Zero-argument Kotlin function that hands over the hosting activity's default view model creation
 * extras for the given fragment. super(0) sets the lambda arity.
 */
package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoteChaptersExtrasLookup extends Lambda<CreationExtras> implements Function0<CreationExtras> {
	public final Fragment fragment;

	public NoteChaptersExtrasLookup(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	/**
	 * Each call goes back to the fragment; nothing is cached here.
	 */
	@Override
	public final CreationExtras invoke() {
		// Throws IllegalStateException through requireActivity when the fragment has no activity,
		// so invoke only after attachment.
		return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
	}
}
