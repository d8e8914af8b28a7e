/*
 * Checks that once the backend's minimum version is raised, the next user request opens the
 * new-version screen, and its update button opens the store page for this package.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.app.Application;
import android.content.Intent;

import com.galtatix.wabi.virtual_number.AppStart;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewVersionActivityTest {

    @Rule public final TestDevice device = new TestDevice();

    /** Once the server refuses this version, the next request opens this screen, whose button opens the store. */
    @Test
    public void unsupportedVersionLeadsToTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        TestDevice.signIn("user-1");
        // 16900 is the minimum version set on the backend before the next request.
        TestDevice.backend.setMinVersion(16900);
        // The server asks for a user reload: the next request.
        TestDevice.pushUserUpdate();
        AppStart.settle();

        // The screen is started from the application context, so the application's queue is read.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewVersionActivity.class.getName(), opened.getComponent().getClassName());
        NewVersionActivity screen = Robolectric.buildActivity(NewVersionActivity.class, opened).setup().get();
        screen.findViewById(R.id.update_btn).performClick();
        // The store link is built from this app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
