package com.fenrelix.Bible.Fragments;

import android.os.Bundle;

import androidx.activity.f_2;
import androidx.fragment.app.o_2;

import o8.j_2;
import n8.a_2;

public final class NoteChaptersArgumentsLookup extends j_2 implements a_2 {
	public final o_2 fragment;

	public NoteChaptersArgumentsLookup(o_2 fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Object d() {
		o_2 fragment = this.fragment;
		Bundle arguments = fragment.k;
		// A null bundle is an error rather than an empty default. The message names the fragment
		// so the failing instance can be identified.
		if (arguments == null) 
			throw new IllegalStateException(f_2.c("Fragment ", fragment, " has null arguments"));
		return arguments;
	}
}
