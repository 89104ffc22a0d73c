package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import n8.Function0;

import o8.Intrinsics;
import o8.Lambda;

// Supplies the hosting activity's default view model factory
public final class RelatedDefaultFactoryProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  public RelatedDefaultFactoryProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  /**
   * Only the fragment is kept, so the factory lookup waits until d() runs instead of happening
   * during fragment construction.
   */
  @Override
  public final Object d() {
    ViewModelProvider.Factory factory = fragment.P().y();
    Intrinsics.d(factory, "requireActivity().defaultViewModelProviderFactory");
    return factory;
  }
}
