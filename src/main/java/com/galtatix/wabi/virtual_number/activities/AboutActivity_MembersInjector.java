/*
 * Sets AboutActivity's package-private wabiService field; the field cannot be private for this.
 */
package com.galtatix.wabi.virtual_number.activities;

import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

public final class AboutActivity_MembersInjector {
  public static void injectWabiService(AboutActivity instance, WabiService wabiService) {
    instance.wabiService = wabiService;
  }
}
