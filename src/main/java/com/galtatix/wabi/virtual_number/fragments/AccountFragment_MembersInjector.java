/*
 * Assigns the app tracker, WabiService, phone number utility and time provider into an
 * AccountFragment's fields, one static method per field. Each call overwrites its field with the
 * given value without checks, so null is stored as is. A field stays unset until its method is
 * called.
 */
package com.galtatix.wabi.virtual_number.fragments;

import com.galtatix.wabi.virtual_number.model.app_tracker.AppTracker;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.util.time.TimeProvider;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public final class AccountFragment_MembersInjector {
    public static void injectAppTracker(AccountFragment instance, AppTracker appTracker) {
        instance.appTracker = appTracker;
    }

    public static void injectWabiService(AccountFragment instance, WabiService wabiService) {
        instance.wabiService = wabiService;
    }

    public static void injectPhoneNumberUtil(AccountFragment instance, PhoneNumberUtil phoneNumberUtil) {
        instance.phoneNumberUtil = phoneNumberUtil;
    }

    public static void injectTimeProvider(AccountFragment instance, TimeProvider timeProvider) {
        instance.timeProvider = timeProvider;
    }
}
