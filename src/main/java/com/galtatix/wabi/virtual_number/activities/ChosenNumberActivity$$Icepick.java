/*
 * Saves and restores two ChosenNumberActivity fields in the instance-state Bundle so they survive
 * recreation. address goes through ParcelerIcePickBundler, and paymentSet is stored as a boxed
 * Boolean.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.os.Bundle;

import com.galtatix.wabi.virtual_number.util.parcel.ParcelerIcePickBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ChosenNumberActivity$$Icepick<T extends com.galtatix.wabi.virtual_number.activities.ChosenNumberActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap();
  private static final Injector.Helper H = new Injector.Helper("com.galtatix.wabi.virtual_number.activities.ChosenNumberActivity$$Icepick.", BUNDLERS);
  static {
    BUNDLERS.put("address", new ParcelerIcePickBundler());
  }

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means a fresh start, so the field initialisers (address null, paymentSet
    // false) stay in effect.
    if (state == null) return;
    target.address = H.getWithBundler(state, "address");
    target.paymentSet = H.getBoxedBoolean(state, "paymentSet");
    super.restore(target, state);
  }

  /**
   * Runs the superclass save first, then writes the same two keys that restore reads back.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "address", target.address);
    H.putBoxedBoolean(state, "paymentSet", target.paymentSet);
  }
}
