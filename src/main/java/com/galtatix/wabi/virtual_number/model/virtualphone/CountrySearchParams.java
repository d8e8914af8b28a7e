package com.galtatix.wabi.virtual_number.model.virtualphone;

import com.annimon.stream.Optional;

import java.util.HashMap;
import java.util.Map;

/**
 * How numbers of one country are searched. Countries in the table are searched by area code, and
 * some of them also allow a search over any area code; all others are searched as a whole.
 */
public class CountrySearchParams {

    public enum SearchParameter {AREA_CODE}

    /**
     * ISO alpha-2 code of each country searched by area code, mapped to whether "any area code"
     * is allowed there.
     */
    private static final Map<String, Boolean> AREA_CODE_COUNTRIES = new HashMap<>();

    static {
        AREA_CODE_COUNTRIES.put("US", true);
        AREA_CODE_COUNTRIES.put("CA", false);
        AREA_CODE_COUNTRIES.put("GB", true);
    }

    private final SearchParameter restrictParameter;
    private final boolean allowsAnyAreaCode;

    private CountrySearchParams(SearchParameter restrictParameter, boolean allowsAnyAreaCode) {
        this.restrictParameter = restrictParameter;
        this.allowsAnyAreaCode = allowsAnyAreaCode;
    }

    public static CountrySearchParams forCountry(String isoCode) {
        Boolean anyAreaCode = AREA_CODE_COUNTRIES.get(isoCode);
        return anyAreaCode == null ? new CountrySearchParams(null, true)
                : new CountrySearchParams(SearchParameter.AREA_CODE, anyAreaCode);
    }

    /**
     * What a search in this country must be narrowed by; empty when the whole country is searched.
     */
    public Optional<SearchParameter> getRestrictParameter() {
        return Optional.ofNullable(restrictParameter);
    }

    public boolean allowsAnyAreaCode() {
        return allowsAnyAreaCode;
    }
}
