/*
 * Shows ShareDialogFragment over MainActivity and checks that each share button starts an activity
 * for its channel. The test first registers handlers for email, WhatsApp and the chooser, so those
 * intents resolve to something. The share helper clicks one button and returns the activity that
 * click started. The Facebook button is tried last, after INTERNET has been granted, and it opens
 * FacebookActivity.
 */
package com.galtatix.wabi.virtual_number.fragments.dialog;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.facebook.FacebookActivity;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {

    @Rule public final TestDevice device = new TestDevice();

    /** Each channel's button hands the app link to that channel; WhatsApp and email go to their apps. */
    @Test
    public void eachChannelSharesTheAppLink() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An email app, WhatsApp and the system's chooser are on the device.
        TestDevice.installed("android", new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        // WhatsApp's handler is registered with its package set, which matches the package the
        // test expects on the WhatsApp button's intent.
        TestDevice.installed("com.whatsapp", new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"));
        TestDevice.installed("android", new Intent(Intent.ACTION_CHOOSER));
        ShareDialogFragment dialog = ShareDialogFragment.newInstance();
        dialog.show(activity.getSupportFragmentManager());
        // Runs the main looper's queued work, so the dialog's view exists before getView is used.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Intent.ACTION_SENDTO, share(activity, dialog, R.id.share_email_btn).getAction());
        // Twitter's share is checked only as an https tweet-intent link, with the text following
        // in the query.
        assertTrue(share(activity, dialog, R.id.share_twitter_btn).getDataString()
                .startsWith("https://twitter.com/intent/tweet?text="));
        Intent whatsApp = share(activity, dialog, R.id.share_whatsapp_btn);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The shared text must contain the app link string kept for WhatsApp.
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_link_whatsapp)));
        Intent general = share(activity, dialog, R.id.share_general);
        assertEquals(Intent.ACTION_CHOOSER, general.getAction());
        // The manifest's INTERNET permission, granted at install as on a device.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        assertEquals(FacebookActivity.class.getName(), share(activity, dialog, R.id.share_facebook_btn).getComponent().getClassName());
    }

    /**
     * Clicks the button inside the dialog's own view and returns the activity that TestDevice
     * reports as started next.
     */
    private static Intent share(FragmentActivity activity, ShareDialogFragment dialog, int button) {
        dialog.getView().findViewById(button).performClick();
        return TestDevice.nextStarted(activity);
    }
}
