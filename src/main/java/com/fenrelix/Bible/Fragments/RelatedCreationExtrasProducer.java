package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the hosting activity's default view model creation extras
public final class RelatedCreationExtrasProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  public RelatedCreationExtrasProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  /**
   * Looks up the factory only when invoke() runs, not while the fragment is building this producer.
   */
  @Override
  public final CreationExtras invoke() {
    return fragment.requireActivity().getDefaultViewModelCreationExtras();
  }
}
