package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.annimon.stream.Optional;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;

/**
 * Base of the app's preference stores: one SharedPreferences file seen through rx-preferences, with
 * objects kept as JSON in an Optional (empty when nothing is stored).
 */
public abstract class BasePrefs {

    private final Context context;
    private final JsonConverterFactory jsonConverterFactory;
    private RxSharedPreferences rxPreferences;

    public BasePrefs(Context context, JsonConverterFactory jsonConverterFactory) {
        this.context = context.getApplicationContext();
        this.jsonConverterFactory = jsonConverterFactory;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * The file this store keeps its values in: the app's default preferences unless a subclass
     * names its own.
     */
    protected SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Built on first use, so a subclass's getSharedPreferences is consulted after construction.
     */
    protected synchronized RxSharedPreferences getRxPreferences() {
        if (rxPreferences == null) {
            rxPreferences = RxSharedPreferences.create(getSharedPreferences());
        }
        return rxPreferences;
    }

    protected <T> Preference<Optional<T>> getJsonPreference(String key, Class<T> type) {
        return getRxPreferences().getObject(key, Optional.<T>empty(), jsonConverterFactory.converterFor(type));
    }
}
