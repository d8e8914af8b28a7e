/*
 * Copies the fragment's three @State fields into a saved-state Bundle and back, under the keys
 * "hasMore", "unreadCount" and "updateFromServer". save writes the parent's state before these
 * fields, while restore reads these fields first and then hands the bundle to the parent.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class InboxContactRequestsFragment$$Icepick<T extends InboxContactRequestsFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.galtatix.wabi.virtual_number.fragments.InboxContactRequestsFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved bundle, as on a first creation, the fields keep the values the fragment
    // initialised them with.
    if (state == null) return;
    target.hasMore = H.getBoxedBoolean(state, "hasMore");
    target.unreadCount = H.getBoxedInt(state, "unreadCount");
    target.updateFromServer = H.getBoxedBoolean(state, "updateFromServer");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoxedBoolean(state, "hasMore", target.hasMore);
    H.putBoxedInt(state, "unreadCount", target.unreadCount);
    H.putBoxedBoolean(state, "updateFromServer", target.updateFromServer);
  }
}
