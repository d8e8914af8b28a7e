/*
 * Saves and restores two AccountFragment fields in a Bundle: preUpdateUserResp goes through the
 * Parceler-based bundler registered for its key, and pendindMayShowWad is stored as a boxed
 * Boolean. save writes the superclass state first and then both fields. restore returns at once on
 * a null bundle, reads both fields, and then lets the superclass restore its own state.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AccountFragment$$Icepick<T extends AccountFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.galtatix.wabi.virtual_number.fragments.AccountFragment$$Icepick.", BUNDLERS);
  static {
    // Registered under the same key string that save and restore pass for preUpdateUserResp, so
    // the three uses must stay identical.
    BUNDLERS.put("preUpdateUserResp", new com.galtatix.wabi.virtual_number.util.parcel.ParcelerIcePickBundler());
  }
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.preUpdateUserResp = H.<com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse>getWithBundler(state, "preUpdateUserResp");
    target.pendindMayShowWad = H.getBoxedBoolean(state, "pendindMayShowWad");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "preUpdateUserResp", target.preUpdateUserResp);
    H.putBoxedBoolean(state, "pendindMayShowWad", target.pendindMayShowWad);
  }
}
