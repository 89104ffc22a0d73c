package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import n8.Function0;

import o8.Intrinsics;
import o8.Lambda;

// Supplies the hosting activity's view model store
public final class RelatedViewModelStoreProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  public RelatedViewModelStoreProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  /**
   * The lookup happens only when d() runs, because this producer is created while its fragment is
   * still constructing.
   */
  @Override
  public final Object d() {
    ViewModelStore viewModelStore = fragment.P().s();
    Intrinsics.d(viewModelStore, "requireActivity().viewModelStore");
    return viewModelStore;
  }
}
