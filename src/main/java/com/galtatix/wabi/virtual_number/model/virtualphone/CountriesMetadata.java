package com.galtatix.wabi.virtual_number.model.virtualphone;

import com.galtatix.wabi.virtual_number.components.countrycodepicker.CountryCodeDialog;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;

import java.util.Arrays;
import java.util.List;

/**
 * Which countries the country picker offers and in which order. Virtual numbers are sold only in
 * the countries of VIRTUAL_NUM_COUNTRIES, listed in the order they are offered; the user's own
 * number may be in any country, listed in the given order.
 */
public class CountriesMetadata {

    private static final List<String> VIRTUAL_NUM_COUNTRIES = Arrays.asList("US", "GB", "CA", "AU", "DE");

    private static final List<String> POPULAR_COUNTRIES = Arrays.asList("US", "GB");

    public static boolean isAvailable(CountryCode countryCode, CountryCodeDialog.Mode mode) {
        return mode != CountryCodeDialog.Mode.VIRTUAL_NUM || VIRTUAL_NUM_COUNTRIES.contains(countryCode.getIsoCode());
    }

    public static boolean isPopular(String isoCode) {
        return POPULAR_COUNTRIES.contains(isoCode);
    }

    /**
     * Higher comes first: for virtual numbers the first country of the list gets the highest
     * order; other countries, and every country of the user's own number, get 0.
     */
    public static int getSortOrder(String isoCode, CountryCodeDialog.Mode mode) {
        int index = VIRTUAL_NUM_COUNTRIES.indexOf(isoCode);
        return mode != CountryCodeDialog.Mode.VIRTUAL_NUM || index < 0 ? 0 : VIRTUAL_NUM_COUNTRIES.size() - index;
    }
}
