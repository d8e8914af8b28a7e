/*
 * Assigns the fragment's two @Inject service fields from given instances; the fields are
 * package-visible, so these static methods in the same package can set them directly.
 */
package com.galtatix.wabi.virtual_number.fragments;

import com.galtatix.wabi.virtual_number.network.wabi.service.ContactRequestsManager;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

public final class InboxContactRequestsFragment_MembersInjector {
  public static void injectWabiService(InboxContactRequestsFragment instance, WabiService wabiService) {
    instance.wabiService = wabiService;
  }

  public static void injectContactRequestsManager(InboxContactRequestsFragment instance, ContactRequestsManager contactRequestsManager) {
    instance.contactRequestsManager = contactRequestsManager;
  }
}
