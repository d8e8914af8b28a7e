/*
 * Checks PhoneUtils formatting with a real libphonenumber instance. Numbers come out international
 * with dashes, and national only when the reference number shares the calling code. Input that
 * cannot be parsed is not formatted.
 */
package com.galtatix.wabi.virtual_number.util;

import static org.junit.Assert.assertEquals;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilsTest {

    private PhoneNumberUtil util;

    @Before
    public void setUp() {
        util = PhoneNumberUtil.createInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void formatInternationalUsesDashesAndKeepsWhatItCannotParse() {
        // The international form uses dashes between groups instead of spaces.
        assertEquals("+44-20-7946-0958", PhoneUtils.formatInternational("+442079460958", util));
        // Unparseable input comes back trimmed, with its inner spaces turned into dashes.
        assertEquals("not-a-number", PhoneUtils.formatInternational(" not a number ", util));
    }

    @Test
    public void formatNationalIfSameCountryComparesCallingCodes() {
        // Both numbers use calling code 44, so the national form is used.
        assertEquals("020-7946-0958",
                PhoneUtils.formatNationalIfSameCountry("+442079460958", "+447700900123", util));
        // Calling code 1 differs from 44, so the international form is kept.
        assertEquals("+44-20-7946-0958",
                PhoneUtils.formatNationalIfSameCountry("+442079460958", "+16502530000", util));
        // A null reference leaves the input exactly as given, unformatted.
        assertEquals("+442079460958",
                PhoneUtils.formatNationalIfSameCountry("+442079460958", (String) null, util));
    }

    @Test
    public void formatNationalIfSameCountryFallsBackToInternationalOnBadReference() throws Exception {
        // The overload taking a parsed number uses the international form when the reference
        // cannot be parsed.
        assertEquals("+44-20-7946-0958", PhoneUtils.formatNationalIfSameCountry(
                util.parse("+442079460958", null), "garbage", util));
    }
}
