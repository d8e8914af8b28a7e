/*
 * Records each app launch in AppTrackerPrefs. When the stored version name differs from the
 * current one, it stores the new version and posts an UpgradeAppBusEvent on RxBus.
 */
package com.galtatix.wabi.virtual_number.model.app_tracker;

import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.UpgradeAppBusEvent;

import java.util.Date;

public class AppTracker {

    private final AppTrackerPrefs prefs;

    public AppTracker(AppTrackerPrefs prefs) {
        this.prefs = prefs;
    }

    public void trackLaunch() {
        final int previousLaunchNum = prefs.getAppLaunchNum().get();
        // A zero launch count or zero install date means no launch was recorded yet, so the
        // install time is stamped in epoch milliseconds.
        if (previousLaunchNum == 0 || prefs.getAppInstallDate().get() == 0) {
            prefs.getAppInstallDate().set(new Date().getTime());
        }
        prefs.getAppLaunchNum().set(previousLaunchNum + 1);

        final String previousVersionName = prefs.getAppVersionName().get();
        // With nothing stored, the prefs default to 1.5.5 and 15500, so a first launch also posts
        // an event from 1.5.5/15500 to 1.6.8/16800. The name is saved before posting, so later
        // calls in the same run find it current.
        if (!"1.6.8".equals(previousVersionName)) {
            prefs.getAppVersionName().set("1.6.8");

            // Read before the overwrite on the next line, so the event carries the old code.
            final Integer previousVersionCode = prefs.getAppVersionCode().get();
            prefs.getAppVersionCode().set(16800);

            RxBus.getBus().accept(new UpgradeAppBusEvent(previousVersionName, previousVersionCode,
                    "1.6.8", 16800));
        }
    }

    public int getLaunchNum() {
        return prefs.getAppLaunchNum().get();
    }
}
