package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the hosting activity's view model store
public final class RelatedViewModelStoreProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  public RelatedViewModelStoreProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  /**
   * The lookup happens only when invoke() runs, because this producer is created while its fragment is
   * still constructing.
   */
  @Override
  public final ViewModelStore invoke() {
    ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
    return viewModelStore;
  }
}
