/*
 * Saves and restores the fragment's hasMore and updateFromServer flags in a Bundle, through a
 * helper built with this class's name as key prefix and an initially empty bundler map.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ArchivedContactRequestsFragment$$Icepick<T extends ArchivedContactRequestsFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper helper
      = new Injector.Helper("com.galtatix.wabi.virtual_number.fragments.ArchivedContactRequestsFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null state leaves both flags at their field defaults and skips the parent restore as well.
    if (state == null) {
      return;
    }
    target.hasMore = helper.getBoxedBoolean(state, "hasMore");
    target.updateFromServer = helper.getBoxedBoolean(state, "updateFromServer");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent saves first, while restore runs the parent last.
    super.save(target, state);
    helper.putBoxedBoolean(state, "hasMore", target.hasMore);
    helper.putBoxedBoolean(state, "updateFromServer", target.updateFromServer);
  }
}
