package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.o_2;
import androidx.lifecycle.l0_2;

import o8.j_2;
import n8.a_2;

public final class NoteViewFactoryLookup extends j_2 implements a_2 {
	public final o_2 fragment;

	public NoteViewFactoryLookup(o_2 fragment) {
		super(0);
		this.fragment = fragment;
	}

	/**
	 * Reads again on every call. Nothing is cached in this lookup.
	 */
	@Override
	public final Object d() {
		l0_2.b_2 factory = this.fragment.P().y();
		return factory;
	}
}
