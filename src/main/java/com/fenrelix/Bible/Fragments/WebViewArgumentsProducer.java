/*
 * Returns the fragment's arguments bundle when asked, serving as the argument source for the web
 * view fragment's lazily parsed navigation arguments; a fragment without arguments makes it throw
 * IllegalStateException.
 */
package com.fenrelix.Bible.Fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WebViewArgumentsProducer extends Lambda implements Function0 {

	public final Fragment fragment;

	@Override
	public final Object invoke() {
		Bundle bundle = fragment.getArguments();
		if (bundle == null) {
			throw new IllegalStateException("Fragment " + fragment + " has null arguments");
		} else return bundle;
	}

	public WebViewArgumentsProducer(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}
}
