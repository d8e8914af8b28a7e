package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.content.Context;

import com.annimon.stream.Optional;
import com.f2prateek.rx.preferences2.Preference;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;

/**
 * The signed-in user's cached data and the state of the push token.
 */
public class WabiPrefs extends BasePrefs {

    public WabiPrefs(Context context, JsonConverterFactory jsonConverterFactory) {
        super(context, jsonConverterFactory);
    }

    /**
     * The last user the server returned, as JSON; empty after logout.
     */
    public Preference<Optional<UserResponse>> getLastUserData() {
        return getJsonPreference("PREF_KEY_LAST_USER_DATA", UserResponse.class);
    }

    public Preference<Optional<String>> getFcmToken() {
        return getJsonPreference("PREF_KEY_FCM_TOKEN", String.class);
    }

    public Preference<Boolean> getSentFcmTokenToServer() {
        return getRxPreferences().getBoolean("PREF_KEY_SENT_FCM_TOKEN_TO_SERVER", false);
    }
}
