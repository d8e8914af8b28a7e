package com.galtatix.wabi.virtual_number.countrycodes.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Country data for the pickers and rows: every region libphonenumber supports, with its calling
 * code and its name in the device language, sorted by name.
 */
public class CountryUtils {

    private static List<CountryCode> countries;

    /**
     * Built once from libphonenumber's metadata; later calls return the same list.
     */
    public static synchronized List<CountryCode> getCountries(Context context) {
        if (countries == null) {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(context);
            List<CountryCode> list = new ArrayList<>();
            for (String iso : phoneNumberUtil.getSupportedRegions()) {
                list.add(new CountryCode(iso, String.valueOf(phoneNumberUtil.getCountryCodeForRegion(iso)),
                        new Locale("", iso).getDisplayCountry()));
            }
            Collator collator = Collator.getInstance();
            Collections.sort(list, (o1, o2) -> collator.compare(o1.getCountryName(), o2.getCountryName()));
            countries = Collections.unmodifiableList(list);
        }
        return countries;
    }

    /**
     * Finds the country of an ISO 3166 alpha-2 code, in any case; null for an unknown code, "ZZ"
     * or null.
     */
    @Nullable
    public static CountryCode findCountryCode(Context context, @Nullable String isoCode) {
        if (isoCode == null) {
            return null;
        }
        for (CountryCode countryCode : getCountries(context)) {
            if (countryCode.getIsoCode().equalsIgnoreCase(isoCode)) {
                return countryCode;
            }
        }
        return null;
    }

    /**
     * The flag of the country, drawable flag_<ISO code>, or 0 (no image) for null or a country
     * without one.
     */
    @DrawableRes
    public static int getFlagResId(@Nullable CountryCode countryCode) {
        try {
            return countryCode == null ? 0
                    : R.drawable.class.getField("flag_" + countryCode.getIsoCode().toLowerCase(Locale.ROOT)).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
