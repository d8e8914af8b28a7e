/*
 * Assigns the phone number utility to a ContactRequestsFragment's package-private phoneNumberUtil
 * field.
 */
package com.galtatix.wabi.virtual_number.fragments;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public final class ContactRequestsFragment_MembersInjector {

  public static void injectPhoneNumberUtil(ContactRequestsFragment instance,
      PhoneNumberUtil phoneNumberUtil) {
    instance.phoneNumberUtil = phoneNumberUtil;
  }
}
