/*
 * Drives the instance-id service's token refresh against the test backend and reads back the push
 * token stored for the user. The first refresh happens before any user is loaded, and the test
 * expects that token to reach the server once a user is signed in. The second refresh happens
 * while signed in and must be stored without further steps.
 */
package com.galtatix.wabi.virtual_number.fcm.firebase;

import com.galtatix.wabi.virtual_number.AppStart;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WBFirebaseInstanceIdServiceTest {

    @Rule public final TestDevice device = new TestDevice();

    /** A token refreshed while signed out reaches the server with the sign-in; a later one at once. */
    @Test
    public void newTokenReachesTheServerOnceSignedIn() {
        // setupService runs the service's creation lifecycle, as the system does before it calls
        // onTokenRefresh.
        WBFirebaseInstanceIdService service = Robolectric.setupService(WBFirebaseInstanceIdService.class);
        refresh(service, "fcm-1");

        TestDevice.loadUser("user-1");
        // settle lets the sign-in's queued work finish before the backend is read, so the pending
        // token has been sent.
        AppStart.settle();
        assertEquals("fcm-1", TestDevice.backend.getPushToken("user-1"));

        refresh(service, "fcm-2");
        assertEquals("fcm-2", TestDevice.backend.getPushToken("user-1"));
    }

    private static void refresh(WBFirebaseInstanceIdService service, String token) {
        // The token is set before onTokenRefresh is called, so the refresh has a new value to
        // report, and settle then waits for the upload.
        FirebaseInstanceId.getInstance().setToken(token);
        service.onTokenRefresh();
        AppStart.settle();
    }
}
