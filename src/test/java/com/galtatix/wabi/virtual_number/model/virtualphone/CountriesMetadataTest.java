package com.galtatix.wabi.virtual_number.model.virtualphone;

import com.galtatix.wabi.virtual_number.components.countrycodepicker.CountryCodeDialog.Mode;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CountriesMetadataTest {

    private static final CountryCode US = new CountryCode("us", "1", "United States");
    private static final CountryCode FR = new CountryCode("FR", "33", "France");

    @Test
    public void virtualNumbersOnlyWhereSoldInTheirOrder() {
        assertTrue(CountriesMetadata.isAvailable(US, Mode.VIRTUAL_NUM));
        assertFalse(CountriesMetadata.isAvailable(FR, Mode.VIRTUAL_NUM));
        assertTrue(CountriesMetadata.isAvailable(FR, Mode.USER_NUM));

        assertTrue(CountriesMetadata.getSortOrder("US", Mode.VIRTUAL_NUM) > CountriesMetadata.getSortOrder("CA", Mode.VIRTUAL_NUM));
        assertTrue(CountriesMetadata.getSortOrder("DE", Mode.VIRTUAL_NUM) > CountriesMetadata.getSortOrder("FR", Mode.VIRTUAL_NUM));
        assertEquals(0, CountriesMetadata.getSortOrder("US", Mode.USER_NUM));
        assertTrue(CountriesMetadata.isPopular("US"));
        assertFalse(CountriesMetadata.isPopular("DE"));
    }
}
