package com.galtatix.wabi.virtual_number.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.Locale;

public class PhoneUtils {

    /**
     * Returns an upper-case two-letter code from the SIM, else from the network on non-CDMA
     * phones, else null. Any exception also yields null.
     */
    public static String getCountryIso(Context context){
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // Try fetching country code from SIM
            String countryIso = telephonyManager.getSimCountryIso();
            // The length check rejects empty or malformed values.
            if (countryIso != null && countryIso.length() == 2) {
                // Locale.US keeps upper-casing independent of the device locale, e.g. the Turkish
                // dotless i.
                return countryIso.toUpperCase(Locale.US);
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                // Try fetching country code from Network
                countryIso = telephonyManager.getNetworkCountryIso();
                // Only reached on non-CDMA phones; on CDMA the network country is skipped.
                if (countryIso != null && countryIso.length() == 2) {
                    return countryIso.toUpperCase(Locale.US);
                }
            }

            return null;
        } catch (Exception e) {
            //Something went wrong when trying to fetch the country iso, just return null so we can use the default value
        }

        return null;
    }

    @NonNull
    public static String getCountryIsoOrDefault(Context context, @NonNull String defaultIso){
        // Never null as long as defaultIso is non-null.
        String country = getCountryIso(context);
        return (country == null) ? defaultIso : country;
    }

    /**
     * Formats the given phone number in the international format, leaving it as is if it can't be parsed
     */
    public static String formatInternational(String phoneNumber, PhoneNumberUtil phoneNumberUtil){
        // Any parse or format failure keeps the input unchanged. phoneNumber must not be null,
        // since trim runs outside the try. Spaces become dashes, e.g. "+44 20 7946" gives
        // "+44-20-7946".
        try {
            Phonenumber.PhoneNumber number = phoneNumberUtil.parse(phoneNumber, null);

            //Get the internationally formatted phone number
            phoneNumber = phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (Exception e) {
            //Leave as is if there's an exception
        }

        //Clear phone number to retain the app's number style
        return phoneNumber.trim().replace(" ", "-");
    }

    /**
     * With a null reference, the number is only trimmed and its spaces turned into dashes.
     */
    public static String formatNationalIfSameCountry(String phoneNumber, String referencePhoneNumber, PhoneNumberUtil phoneNumberUtil){
        if(referencePhoneNumber != null) {
            try {
                Phonenumber.PhoneNumber referenceNumber = phoneNumberUtil.parse(referencePhoneNumber, null);
                // Country calling codes are compared, so numbers sharing a code such as +1 count
                // as the same country.
                Phonenumber.PhoneNumber number = phoneNumberUtil.parse(phoneNumber, null);

                //Find out what formatting to use
                if (number.getCountryCode() == referenceNumber.getCountryCode()) {
                    //Use national if same country as the reference
                    phoneNumber = phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                } else {
                    phoneNumber = phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                }
            } catch (Exception e) {
                //Leave as is if there's an exception
            }
        }

        //Clear phone number to retain the app's number style
        return phoneNumber.trim().replace(" ", "-");
    }

    /**
     * Falls back to international format when the reference is null, unparsable or from another
     * calling code.
     */
    public static String formatNationalIfSameCountry(Phonenumber.PhoneNumber phoneNumber, String referencePhoneNumber, PhoneNumberUtil phoneNumberUtil){
        String phoneNumberTextFormatted = null;

        if(referencePhoneNumber != null) {
            try {
                Phonenumber.PhoneNumber referenceNumber = phoneNumberUtil.parse(referencePhoneNumber, null);

                //Find out what formatting to use
                if (phoneNumber.getCountryCode() == referenceNumber.getCountryCode()) {
                    phoneNumberTextFormatted = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                }
            } catch (Exception e) {
                //Do nothing, phoneNumberTextFormatted will be null if there's an exception
            }
        }

        //Get the international format if needed
        if(phoneNumberTextFormatted == null){
            // Runs outside the try, so a formatting failure here propagates to the caller.
            phoneNumberTextFormatted = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        }

        //Clear phone number to retain the app's number style
        return phoneNumberTextFormatted.trim().replace(" ", "-");
    }

}
