/*
 * Lazily supplies a fragment's arguments Bundle, for example to NavArgsLazy, and throws
 * IllegalStateException when the fragment has no arguments instead of returning null.
 */
package com.fenrelix.Bible.Fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProducer extends Lambda implements Function0 {
  public final Fragment fragment;

  @Override
  public final Bundle invoke() {
    Bundle arguments = fragment.getArguments();
    if (arguments == null) {
      throw new IllegalStateException("Fragment " + fragment + " has null arguments");
    }
    return arguments;
  }

  public ArgumentsProducer(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
