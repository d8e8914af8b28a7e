package com.galtatix.wabi.virtual_number.components.countrycodepicker;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * Assigns the dependency straight onto the view's field, so that field cannot be private.
 */
public final class CountryCodePicker_MembersInjector {
    public static void injectPhoneNumberUtil(CountryCodePicker instance, PhoneNumberUtil phoneNumberUtil) {
        instance.phoneNumberUtil = phoneNumberUtil;
    }
}
