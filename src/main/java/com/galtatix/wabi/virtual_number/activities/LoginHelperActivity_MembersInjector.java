/*
 * Writes the given WabiService straight into the activity's field, which therefore can't be
 * private.
 */
package com.galtatix.wabi.virtual_number.activities;

import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

public final class LoginHelperActivity_MembersInjector {
  public static void injectWabiService(LoginHelperActivity instance, WabiService wabiService) {
    instance.wabiService = wabiService;
  }
}
