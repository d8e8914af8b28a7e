/*
 * Static setters that assign an ArchivedContactRequestsFragment's injected service, requests
 * manager and phone number utility one field at a time, reaching the package-private fields
 * directly from the same package.
 */
package com.galtatix.wabi.virtual_number.fragments;

import com.galtatix.wabi.virtual_number.network.wabi.service.ContactRequestsManager;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public final class ArchivedContactRequestsFragment_MembersInjector {

  public static void injectWabiService(ArchivedContactRequestsFragment instance,
      WabiService wabiService) {
    instance.wabiService = wabiService;
  }

  public static void injectContactRequestsManager(ArchivedContactRequestsFragment instance,
      ContactRequestsManager contactRequestsManager) {
    instance.contactRequestsManager = contactRequestsManager;
  }

  /**
   * Sets phoneUtil, this class's own field, not the parent's phoneNumberUtil.
   */
  public static void injectPhoneNumberUtil(ArchivedContactRequestsFragment instance,
      PhoneNumberUtil phoneNumberUtil) {
    instance.phoneUtil = phoneNumberUtil;
  }
}
