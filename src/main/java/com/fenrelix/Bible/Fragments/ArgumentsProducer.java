package com.fenrelix.Bible.Fragments;

import android.os.Bundle;

import androidx.activity.f_2;
import androidx.fragment.app.Fragment;

import n8.Function0;

import o8.Lambda;

public final class ArgumentsProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  /**
   * Throws IllegalStateException, naming the fragment, when its bundle is null, because navigation
   * arguments cannot be read without one.
   */
  @Override
  public final Object d() {
    Bundle arguments = fragment.k;
    if (arguments == null) {
      throw new IllegalStateException(f_2.c("Fragment ", fragment, " has null arguments"));
    }
    return arguments;
  }

  public ArgumentsProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
