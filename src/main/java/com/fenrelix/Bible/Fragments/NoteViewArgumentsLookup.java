/*
 * Supplies the fragment's arguments Bundle to NavArgsLazy at call time, and throws
 * IllegalStateException naming the fragment when no arguments were set.
 */
package com.fenrelix.Bible.Fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoteViewArgumentsLookup extends Lambda<Bundle> implements Function0<Bundle> {
	public final Fragment fragment;

	public NoteViewArgumentsLookup(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Bundle invoke() {
		Bundle arguments = fragment.getArguments();
		if (arguments == null) {
			throw new IllegalStateException("Fragment " + fragment + " has null arguments");
		}
		return arguments;
	}
}
