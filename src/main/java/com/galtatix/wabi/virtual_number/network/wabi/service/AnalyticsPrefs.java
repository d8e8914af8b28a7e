package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.content.Context;

import com.galtatix.wabi.virtual_number.model.app_tracker.AppTrackerPrefs;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;

/**
 * Preferences of the analytics helper (AnalyticsHelper.getPrefs).
 */
public class AnalyticsPrefs extends BasePrefs {

    private final AppTrackerPrefs appPrefs;

    public AnalyticsPrefs(Context context, JsonConverterFactory jsonConverterFactory) {
        super(context, jsonConverterFactory);
        appPrefs = new AppTrackerPrefs(context, jsonConverterFactory);
    }

    /**
     * The app's usage counters, which analytics events carry (e.g. the number of searches).
     */
    public AppTrackerPrefs getAppPrefs() {
        return appPrefs;
    }
}
