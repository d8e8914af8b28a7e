// Stand-in for Account Kit's entry point (sign-in is not rebuilt): the access token of the
// signed-in user, which the stand-in login screen ui.AccountKitActivity stores.
package com.facebook.accountkit;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountKit {
    /** Also written by ui.AccountKitActivity. */
    private static final String PREFERENCES = "com.facebook.accountkit";
    private static final String ACCESS_TOKEN = "access_token";

    /** The token of the last login, or null when signed out. */
    public static AccessToken getCurrentAccessToken() {
        String token = preferences().getString(ACCESS_TOKEN, null);
        return token != null ? new AccessToken(token) : null;
    }

    public static void logOut() {
        preferences().edit().remove(ACCESS_TOKEN).apply();
    }

    /**
     * The SDK reads its state without being handed a context, so the stand-in takes the running
     * application's one.
     */
    private static SharedPreferences preferences() {
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
