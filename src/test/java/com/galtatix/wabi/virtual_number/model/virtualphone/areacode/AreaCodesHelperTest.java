package com.galtatix.wabi.virtual_number.model.virtualphone.areacode;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AreaCodesHelperTest {

    private final AreaCodesHelper helper = new AreaCodesHelper(RuntimeEnvironment.getApplication(), new Gson(),
            new AreaCodesLoaderFactory());

    @Test
    public void loadsTheCountrysBundledCodes() {
        List<AreaCode> codes = helper.getAreaCodes("CA").blockingGet();

        assertEquals("416", codes.get(0).getCodePrefix());
        assertEquals("Toronto, Ontario", codes.get(0).getDescription(false));
        assertEquals("Toronto, Ontario (ON)", codes.get(0).getDescription(true));
    }

    @Test
    public void countryWithoutCodesFails() {
        helper.getAreaCodes("DE").test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
                .assertError(java.io.IOException.class);
    }
}
