/*
 * Writes the given AnalyticsPrefs, null included, straight into the helper's package-private
 * field.
 */
package com.galtatix.wabi.virtual_number.analytics;

import com.galtatix.wabi.virtual_number.network.wabi.service.AnalyticsPrefs;

public final class AnalyticsHelper_MembersInjector {
    public static void injectPrefs(AnalyticsHelper instance, AnalyticsPrefs prefs) {
        instance.prefs = prefs;
    }
}
