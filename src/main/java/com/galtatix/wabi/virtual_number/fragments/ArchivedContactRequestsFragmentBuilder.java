/*
 * Creates an ArchivedContactRequestsFragment carrying an empty argument Bundle, and checks that a
 * fragment has arguments.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * The builder for creating new fragments
 */
public final class ArchivedContactRequestsFragmentBuilder {

  private final Bundle args;

  public ArchivedContactRequestsFragmentBuilder() {
    this.args = new Bundle();
  }

  /**
   * Throws only when the fragment has no arguments bundle at all; the empty bundle set by build
   * passes.
   */
  public static final void checkArguments(@NonNull ArchivedContactRequestsFragment fragment) {
    if (fragment.getArguments() == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
  }

  @NonNull
  public ArchivedContactRequestsFragment build() {
    ArchivedContactRequestsFragment fragment = new ArchivedContactRequestsFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
