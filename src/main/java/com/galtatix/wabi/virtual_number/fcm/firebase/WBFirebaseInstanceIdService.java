/*
 * Receives Firebase instance-ID token refreshes and forwards each new token to an injected
 * listener. onCreate injects the listener through the application's component, and it has to run
 * before onTokenRefresh because that callback uses the field directly.
 */
package com.galtatix.wabi.virtual_number.fcm.firebase;

import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.fcm.handler.IFCMTokenChangedListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import javax.inject.Inject;

import timber.log.Timber;

public class WBFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Inject
    IFCMTokenChangedListener tokenListener;

    @Override
    public void onCreate() {
        super.onCreate();
        WabiApplication.from(this).getComponent().injectWBFirebaseInstanceIdService(this);
    }

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("Refreshed token: " + refreshedToken);
        // The token is passed on exactly as fetched, with no null or blank check in between.
        tokenListener.onTokenChanged(refreshedToken);
    }
}
