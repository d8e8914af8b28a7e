package com.galtatix.wabi.virtual_number.model.migration;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.annimon.stream.Optional;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.galtatix.wabi.backend.BackendServer;
import com.galtatix.wabi.virtual_number.AppStart;
import com.galtatix.wabi.virtual_number.activities.LoginHelperActivity;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule_ProvidesGsonFactory;
import com.galtatix.wabi.virtual_number.model.app_tracker.AppTrackerPrefs;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiPrefs;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MigrationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The launch after an upgrade that crosses 16600 signs the user out for good; one from 16600 does not. */
    @Test
    public void upgradeAcross16600SignsOut() throws Exception {
        JsonConverterFactory converters = new JsonConverterFactory(CommonModule_ProvidesGsonFactory.create(new CommonModule()).get());
        WabiPrefs prefs = new WabiPrefs(app, converters);
        AppTrackerPrefs trackerPrefs = new AppTrackerPrefs(app, converters);

        signedInAfter(prefs, trackerPrefs, "1.6.5", 16500);
        AppStart.launch();
        assertNull(AccountKit.getCurrentAccessToken());
        assertFalse(prefs.getLastUserData().get().isPresent());

        signedInAfter(prefs, trackerPrefs, "1.6.6", 16600);
        AppStart.launch();
        assertNotNull(AccountKit.getCurrentAccessToken());
    }

    /**
     * The launch after an upgrade from 15700 or older sends the installation's push token with the
     * next sign-in, though no token refresh stored it.
     */
    @Test
    public void upgradeFromOldVersionSendsThePushTokenAtSignIn() throws Exception {
        FirebaseInstanceId.getInstance().setToken("fcm-old");
        AppStart.launch();

        Activity login = Robolectric.buildActivity(LoginHelperActivity.class).setup().get();
        Intent accountKitIntent = shadowOf(login).getNextStartedActivity();
        Activity accountKit = Robolectric.buildActivity(AccountKitActivity.class, accountKitIntent).setup().get();
        ((EditText) accountKit.findViewById(android.R.id.edit)).setText("+1 555 0100");
        accountKit.findViewById(android.R.id.button1).performClick();
        shadowOf(login).receiveResult(accountKitIntent, shadowOf(accountKit).getResultCode(), shadowOf(accountKit).getResultIntent());
        AppStart.settle();

        assertEquals("fcm-old", backend.getPushToken(AccountKit.getCurrentAccessToken().getToken()));
    }

    /** A user signed in on the given earlier version. */
    private void signedInAfter(WabiPrefs prefs, AppTrackerPrefs trackerPrefs, String versionName, int versionCode) {
        app.getSharedPreferences("com.facebook.accountkit", Context.MODE_PRIVATE).edit()
                .putString("access_token", "user-1").commit();
        prefs.getLastUserData().set(Optional.of(new UserResponse()));
        trackerPrefs.getAppVersionName().set(versionName);
        trackerPrefs.getAppVersionCode().set(versionCode);
    }
}
