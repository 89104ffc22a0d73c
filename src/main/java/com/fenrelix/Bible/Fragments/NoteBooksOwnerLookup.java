package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.o_2;

import o8.j_2;
import n8.a_2;

public final class NoteBooksOwnerLookup extends j_2 implements a_2 {
	public final o_2 fragment;

	public NoteBooksOwnerLookup(o_2 fragment) {
		super(0);
		this.fragment = fragment;
	}

	/**
	 * Each call goes back to the fragment; nothing is cached here.
	 */
	@Override
	public final Object d() {

		return this.fragment.P().j();
	}
}
