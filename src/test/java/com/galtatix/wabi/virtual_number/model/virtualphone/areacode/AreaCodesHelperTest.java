/*
 * Checks that asking AreaCodesHelper for a country that has no area code data, DE here, ends with
 * an IOException within five seconds.
 */
package com.galtatix.wabi.virtual_number.model.virtualphone.areacode;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AreaCodesHelperTest {

    private final AreaCodesHelper helper = new AreaCodesHelper(RuntimeEnvironment.getApplication(), new Gson(),
            new AreaCodesLoaderFactory());

    @Test
    public void countryWithoutCodesFails() {
        helper.getAreaCodes("DE").test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
                .assertError(java.io.IOException.class);
    }
}
