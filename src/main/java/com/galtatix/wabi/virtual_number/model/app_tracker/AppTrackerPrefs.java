/*
 * Launch-tracking values kept in a private SharedPreferences file, each exposed as an
 * rx-preferences Preference whose default is returned while its key is unset.
 */
package com.galtatix.wabi.virtual_number.model.app_tracker;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtatix.wabi.virtual_number.network.wabi.service.BasePrefs;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;
import com.f2prateek.rx.preferences2.Preference;

public class AppTrackerPrefs
    extends BasePrefs {

    public AppTrackerPrefs(Context context, JsonConverterFactory jsonConverterFactory) {
        super(context, jsonConverterFactory);
    }

    @Override
    protected SharedPreferences getSharedPreferences() {
        // Gives this class its own file, prefs_app_track, opened in private mode so only this app
        // can read it.
        return getContext().getSharedPreferences("prefs_app_track", Context.MODE_PRIVATE);
    }

    public Preference<String> getAppVersionName() {
        // The 1.5.5 and 15500 defaults make an install with no stored version look like an upgrade
        // from 1.5.5 when AppTracker compares versions.
        return getRxPreferences().getString("PREF_KEY_APP_VERSION_NAME", "1.5.5");
    }

    public Preference<Integer> getAppVersionCode() {
        return getRxPreferences().getInteger("PREF_KEY_APP_VERSION_CODE", 15500);
    }

    public Preference<Integer> getAppLaunchNum() {
        // This 0 default, and the 0L install-date default, are the "not yet recorded" values that
        // AppTracker tests for.
        return getRxPreferences().getInteger("PREF_KEY_APP_LAUNCH_NUM", 0);
    }

    public Preference<Long> getAppInstallDate() {
        return getRxPreferences().getLong("PREF_KEY_APP_INSTALL_DATE", 0L);
    }

    /**
     * Number searches made so far; each search sends its count with its analytics event.
     */
    public Preference<Integer> searchCount() {
        return getRxPreferences().getInteger("PREF_KEY_SEARCH_COUNT", 0);
    }
}
