package com.galtatix.wabi.virtual_number.model.virtualphone.areacode;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Opens the area-code data of a country: the app asset area_codes/&lt;ISO&gt;.json, a JSON array of
 * AreaCode.
 */
public class AreaCodesLoaderFactory {

    /**
     * @throws IOException when the country has no area-code data
     */
    public Reader open(Context context, String isoCode) throws IOException {
        return new InputStreamReader(context.getAssets().open("area_codes/" + isoCode + ".json"), "UTF-8");
    }
}
