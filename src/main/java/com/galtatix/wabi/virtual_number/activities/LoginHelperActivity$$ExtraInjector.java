/*
 * Stores showTrialNeedRegistration only when source has it and leaves the field untouched
 * otherwise. The extra is cast to Boolean, not unboxed.
 */
package com.galtatix.wabi.virtual_number.activities;

import com.f2prateek.dart.Dart;

/**
 * showTrialNeedRegistration is optional and stays null when missing.
 */
public class LoginHelperActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, LoginHelperActivity target, Object source) {
    Object object;

    object = finder.getExtra(source, "showTrialNeedRegistration");
    if (object != null) {
      target.showTrialNeedRegistration = (java.lang.Boolean) object;
    }
  }
}
