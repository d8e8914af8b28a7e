// Stand-in for Firebase Instance ID (not served): the push token of this installation, made once
// at random; a run or a test sets a new one with setToken.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    /**
     * Stand-in only: replaces the token, as the push service does when it rotates it. The caller
     * then calls the app's FirebaseInstanceIdService.onTokenRefresh.
     */
    public synchronized void setToken(String token) {
        this.token = token;
    }
}
