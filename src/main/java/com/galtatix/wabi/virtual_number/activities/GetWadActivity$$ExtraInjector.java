/*
 * Copies the modal extra from source into GetWadActivity.modal, unboxing it to a primitive boolean
 * only after the null check has passed.
 */
package com.galtatix.wabi.virtual_number.activities;

import com.f2prateek.dart.Dart;

/**
 * modal is required; its absence throws IllegalStateException.
 */
public class GetWadActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, GetWadActivity target, Object source) {
    Object object;

    object = finder.getExtra(source, "modal");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'modal' for field 'modal' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.modal = (boolean) object;
  }
}
