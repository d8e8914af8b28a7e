/*
 * Writes each of three dependencies straight into the matching package-visible field of a
 * SearchVirtualPhoneActivity, one static method per field; searchNumbers and the area-code lookups
 * later read these fields.
 */
package com.galtatix.wabi.virtual_number.activities;

import com.galtatix.wabi.virtual_number.location.GooglePlaces;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCodesHelper;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

public final class SearchVirtualPhoneActivity_MembersInjector {
  public static void injectWabiService(
      SearchVirtualPhoneActivity instance, WabiService wabiService) {
    instance.wabiService = wabiService;
  }

  public static void injectGooglePlaces(
      SearchVirtualPhoneActivity instance, GooglePlaces googlePlaces) {
    instance.googlePlaces = googlePlaces;
  }

  public static void injectAreaCodesHelper(
      SearchVirtualPhoneActivity instance, AreaCodesHelper areaCodesHelper) {
    instance.areaCodesHelper = areaCodesHelper;
  }
}
