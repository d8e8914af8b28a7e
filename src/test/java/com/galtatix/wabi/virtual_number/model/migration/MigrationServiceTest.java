/*
 * Checks what AppStart.launch does after an upgrade, given the version stored in AppTrackerPrefs.
 * One test stores a signed-in user on an earlier version, launches, and checks whether that user
 * is signed out. The other sets a push token before launch and checks that the server receives it
 * at the next sign-in. signedInAfter writes the user before the version, so each launch sees a
 * user who was on that version.
 */
package com.galtatix.wabi.virtual_number.model.migration;

import com.facebook.accountkit.AccountKit;
import com.galtatix.wabi.virtual_number.AppStart;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule_ProvidesGsonFactory;
import com.galtatix.wabi.virtual_number.model.app_tracker.AppTrackerPrefs;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiPrefs;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MigrationServiceTest {

    @Rule public final TestDevice device = new TestDevice();

    /** The launch after an upgrade that crosses 16600 signs the user out for good; one from 16600 does not. */
    @Test
    public void upgradeAcross16600SignsOut() throws Exception {
        JsonConverterFactory converters = new JsonConverterFactory(CommonModule_ProvidesGsonFactory.create(new CommonModule()).get());
        WabiPrefs prefs = new WabiPrefs(RuntimeEnvironment.getApplication(), converters);
        AppTrackerPrefs trackerPrefs = new AppTrackerPrefs(RuntimeEnvironment.getApplication(), converters);

        // Code 16500 is below 16600, so this launch clears both the access token and the stored
        // user.
        signedInAfter(trackerPrefs, "1.6.5", 16500);
        AppStart.launch();
        assertNull(AccountKit.getCurrentAccessToken());
        assertFalse(prefs.getLastUserData().get().isPresent());

        // 16600 itself does not count as crossing, so the token that signedInAfter set is still
        // there after launch.
        signedInAfter(trackerPrefs, "1.6.6", 16600);
        AppStart.launch();
        assertNotNull(AccountKit.getCurrentAccessToken());
    }

    /**
     * The launch after an upgrade from 15700 or older sends the installation's push token with the
     * next sign-in, though no token refresh stored it.
     */
    @Test
    public void upgradeFromOldVersionSendsThePushTokenAtSignIn() throws Exception {
        // The token is set before launch and never passes through a refresh, so only the upgrade
        // path can carry it to the server.
        FirebaseInstanceId.getInstance().setToken("fcm-old");
        AppStart.launch();

        TestDevice.signInOn(null);
        assertEquals("fcm-old", TestDevice.backend.getPushToken(AccountKit.getCurrentAccessToken().getToken()));
    }

    /** A user signed in on the given earlier version. */
    private static void signedInAfter(AppTrackerPrefs trackerPrefs, String versionName, int versionCode) {
        // Signs in, stores an empty user, then writes the version name and code that launch reads
        // as the previous install.
        TestDevice.signIn("user-1");
        TestDevice.storeUser("{}");
        trackerPrefs.getAppVersionName().set(versionName);
        trackerPrefs.getAppVersionCode().set(versionCode);
    }
}
