package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the hosting activity's default view model factory
public final class RelatedDefaultFactoryProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  public RelatedDefaultFactoryProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  /**
   * Only the fragment is kept, so the factory lookup waits until invoke() runs instead of happening
   * during fragment construction.
   */
  @Override
  public final ViewModelProvider.Factory invoke() {
    ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
    Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
    return factory;
  }
}
