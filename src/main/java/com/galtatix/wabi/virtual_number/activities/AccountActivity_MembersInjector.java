package com.galtatix.wabi.virtual_number.activities;

import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

/**
 * Assigns AccountActivity's wabiService field, which must not be private for this.
 */
public final class AccountActivity_MembersInjector {
  public static void injectWabiService(AccountActivity instance, WabiService wabiService) {
    instance.wabiService = wabiService;
  }
}
