package com.galtatix.wabi.virtual_number.model.virtualphone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CountrySearchParamsTest {

    @Test
    public void areaCodeCountriesAreRestrictedAndSomeAllowAny() {
        CountrySearchParams us = CountrySearchParams.forCountry("US");
        assertEquals(CountrySearchParams.SearchParameter.AREA_CODE, us.getRestrictParameter().get());
        assertTrue(us.allowsAnyAreaCode());

        CountrySearchParams ca = CountrySearchParams.forCountry("CA");
        assertEquals(CountrySearchParams.SearchParameter.AREA_CODE, ca.getRestrictParameter().get());
        assertFalse(ca.allowsAnyAreaCode());

        assertFalse(CountrySearchParams.forCountry("DE").getRestrictParameter().isPresent());
    }
}
