/*
 * Assigns the two injected services straight to the activity's fields, one static method per
 * field, without checking for null.
 */
package com.galtatix.wabi.virtual_number.activities;

import com.galtatix.wabi.virtual_number.model.wa_compat.WACompatManager;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

public final class ChosenNumberActivity_MembersInjector {

  public static void injectWabiService(ChosenNumberActivity instance, WabiService wabiService) {
    instance.wabiService = wabiService;
  }

  public static void injectWaCompatManager(
      ChosenNumberActivity instance, WACompatManager waCompatManager) {
    instance.waCompatManager = waCompatManager;
  }
}
