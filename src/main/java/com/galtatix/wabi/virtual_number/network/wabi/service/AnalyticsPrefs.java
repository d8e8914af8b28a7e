package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.content.Context;

import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;

/**
 * Preferences of the analytics helper (AnalyticsHelper.getPrefs).
 */
public class AnalyticsPrefs extends BasePrefs {

    public AnalyticsPrefs(Context context, JsonConverterFactory jsonConverterFactory) {
        super(context, jsonConverterFactory);
    }
}
