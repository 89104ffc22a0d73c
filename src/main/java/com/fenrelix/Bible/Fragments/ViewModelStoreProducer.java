package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import n8.Function0;

import o8.Intrinsics;
import o8.Lambda;

// Supplies the hosting activity's view model store
public final class ViewModelStoreProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  public ViewModelStoreProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  /**
   * The producer holds only the fragment, so the store is looked up each time d() runs rather than
   * when the fragment is constructed.
   */
  @Override
  public final Object d() {
    ViewModelStore viewModelStore = fragment.P().s();
    Intrinsics.d(viewModelStore, "requireActivity().viewModelStore");
    return viewModelStore;
  }
}
