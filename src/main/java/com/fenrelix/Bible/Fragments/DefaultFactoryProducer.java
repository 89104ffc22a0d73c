package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import n8.Function0;

import o8.Intrinsics;
import o8.Lambda;

// Supplies the hosting activity's default view model factory
public final class DefaultFactoryProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  public DefaultFactoryProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  /**
   * The producer keeps just the fragment, so the factory is looked up when d() runs, not in the
   * fragment's constructor.
   */
  @Override
  public final Object d() {
    ViewModelProvider.Factory factory = fragment.P().y();
    Intrinsics.d(factory, "requireActivity().defaultViewModelProviderFactory");
    return factory;
  }
}
