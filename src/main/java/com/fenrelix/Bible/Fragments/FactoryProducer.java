package com.fenrelix.Bible.Fragments;

import androidx.fragment.app.Fragment;

import n8.Function0;

import o8.Lambda;

public final class FactoryProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  public FactoryProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  /**
   * Looks up the factory only when d() runs, not while the fragment is constructing this producer.
   */
  @Override
  public final Object d() {
    return fragment.P().j();
  }
}
