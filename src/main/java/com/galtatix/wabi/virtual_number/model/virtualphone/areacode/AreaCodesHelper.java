package com.galtatix.wabi.virtual_number.model.virtualphone.areacode;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Gives the area codes of a country, read afresh on each call off the main thread.
 */
public class AreaCodesHelper {

    private final Context context;
    private final Gson gson;
    private final AreaCodesLoaderFactory loaderFactory;

    public AreaCodesHelper(Context context, Gson gson, AreaCodesLoaderFactory loaderFactory) {
        this.context = context;
        this.gson = gson;
        this.loaderFactory = loaderFactory;
    }

    /**
     * Emits the codes in the order of the data file, or an error when the country has none.
     */
    public Single<List<AreaCode>> getAreaCodes(String isoCode) {
        return Single.fromCallable(() -> {
            try (Reader reader = loaderFactory.open(context, isoCode)) {
                List<AreaCode> areaCodes = gson.fromJson(reader, new TypeToken<List<AreaCode>>() {}.getType());
                return areaCodes;
            }
        }).subscribeOn(Schedulers.io());
    }
}
