package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the hosting activity's default view model factory
public final class DefaultFactoryProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  public DefaultFactoryProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  /**
   * The producer keeps just the fragment, so the factory is looked up when invoke() runs, not in the
   * fragment's constructor.
   */
  @Override
  public final ViewModelProvider.Factory invoke() {
    ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
    Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
    return factory;
  }
}
