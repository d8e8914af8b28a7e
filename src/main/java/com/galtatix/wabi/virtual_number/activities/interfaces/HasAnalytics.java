package com.galtatix.wabi.virtual_number.activities.interfaces;

import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper;

import java.util.Map;

/**
 * A screen that reports analytics events. Plain events go out under their own name; actions are
 * scoped to the screen: "about" + "wabi_website" is sent as "about_wabi_website".
 */
public interface HasAnalytics {

    AnalyticsHelper getAnalyticsHelper();

    String getScreenName();

    /**
     * The screen's name in analytics; a screen that only names itself through getScreenName is
     * known by that name.
     */
    default String getAnalyticsName() {
        return getScreenName();
    }

    static String screenTag(HasAnalytics screen) {
        return screen.getAnalyticsName();
    }

    static void logEvent(HasAnalytics screen, String name, Map params) {
        screen.getAnalyticsHelper().logCustomEvent(name, params);
    }

    static void logAction(HasAnalytics screen, String name) {
        logActionWithParams(screen, name, null);
    }

    static void logActionWithParams(HasAnalytics screen, String name, Map params) {
        logEvent(screen, screen.getScreenName() + "_" + name, params);
    }
}
