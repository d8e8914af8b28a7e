package com.galtatix.wabi.virtual_number.model.migration;

import android.app.Activity;
import android.app.Application;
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
import com.galtatix.wabi.virtual_number.model.app_tracker.AppTracker;
import com.galtatix.wabi.virtual_number.model.app_tracker.AppTrackerPrefs;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiPrefs;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MigrationServiceTest {

    /** The upgrade event of a launch logs the user out only when the upgrade crosses 16600. */
    @Test
    public void upgradeAcross16600LogsOut() {
        Application app = RuntimeEnvironment.getApplication();
        JsonConverterFactory converters = new JsonConverterFactory(CommonModule_ProvidesGsonFactory.create(new CommonModule()).get());
        WabiPrefs prefs = new WabiPrefs(app, converters);
        prefs.getLastUserData().set(Optional.of(new UserResponse()));
        new MigrationService(new WabiService(app, null, prefs));
        AppTrackerPrefs trackerPrefs = new AppTrackerPrefs(app, converters);

        launchAfter(trackerPrefs, "1.6.6", 16600);
        assertTrue(prefs.getLastUserData().get().isPresent());

        launchAfter(trackerPrefs, "1.6.5", 16500);
        assertFalse(prefs.getLastUserData().get().isPresent());
    }

    /**
     * The app's first launch after an upgrade from 15700 or older sends the installation's push
     * token with the next user fetched, though no token refresh stored it.
     */
    @Test
    public void upgradeFromOldVersionSendsThePushTokenAtSignIn() throws Exception {
        BackendServer backend = AppStart.startBackend();
        try {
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
        } finally {
            backend.stop();
        }
    }

    private static void launchAfter(AppTrackerPrefs trackerPrefs, String versionName, int versionCode) {
        trackerPrefs.getAppVersionName().set(versionName);
        trackerPrefs.getAppVersionCode().set(versionCode);
        new AppTracker(trackerPrefs).trackLaunch();
        shadowOf(getMainLooper()).idle();
    }
}
