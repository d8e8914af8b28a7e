package com.galtatix.wabi.virtual_number.fcm.firebase;

import android.content.Context;

import com.galtatix.wabi.backend.BackendServer;
import com.galtatix.wabi.virtual_number.AppStart;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WBFirebaseInstanceIdServiceTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A token refreshed while signed out reaches the server with the sign-in; a later one at once. */
    @Test
    public void newTokenReachesTheServerOnceSignedIn() {
        WBFirebaseInstanceIdService service = Robolectric.setupService(WBFirebaseInstanceIdService.class);
        refresh(service, "fcm-1");

        // Signing in: the Account Kit stand-in stores the token, then the user is fetched.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.facebook.accountkit", Context.MODE_PRIVATE)
                .edit().putString("access_token", "user-1").commit();
        ((WabiService) service.tokenListener).fetchUserWithToken().subscribe();
        AppStart.settle();
        assertEquals("fcm-1", backend.getPushToken("user-1"));

        refresh(service, "fcm-2");
        assertEquals("fcm-2", backend.getPushToken("user-1"));
    }

    private static void refresh(WBFirebaseInstanceIdService service, String token) {
        FirebaseInstanceId.getInstance().setToken(token);
        service.onTokenRefresh();
        AppStart.settle();
    }
}
