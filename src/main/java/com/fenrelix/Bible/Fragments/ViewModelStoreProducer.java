package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the hosting activity's view model store
public final class ViewModelStoreProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  public ViewModelStoreProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  /**
   * The producer holds only the fragment, so the store is looked up each time invoke() runs rather than
   * when the fragment is constructed.
   */
  @Override
  public final ViewModelStore invoke() {
    ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
    return viewModelStore;
  }
}
