/*
 * Checks the about screen on a device whose package manager knows only the two handlers this test
 * registers: first the version label, then three taps that each start an intent. Each
 * getNextStartedActivity call takes an intent off the shadow activity's queue, so every assertion
 * reads the intent of the tap just before it.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.galtatix.wabi.virtual_number.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** A device with a browser and a mail app; no Facebook app, so the page opens on the web. */
    @Test
    public void showsVersionAndOpensWebsiteFacebookPageAndFeedbackMail() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // Registers one https viewer and one mailto sender, so the website and mail intents each
        // have a matching activity to resolve to.
        install(packageManager, "browser", Intent.ACTION_VIEW, "https");
        install(packageManager, "mail", Intent.ACTION_SENDTO, "mailto");

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The label is expected to read the version with a leading v.
        assertEquals("v1.6.8", ((TextView) activity.findViewById(R.id.version_text)).getText().toString());

        activity.findViewById(R.id.visit_website).performClick();
        // The website tap starts an intent whose data string equals the configured website URL.
        assertEquals(app.getString(R.string.wabi_website_url), shadow.getNextStartedActivity().getDataString());

        // Runs the debouncer re-arm that the previous tap posted to the main looper; without it
        // the next performClick would be ignored and no intent would be queued.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.visit_fb_page).performClick();
        assertEquals(app.getString(R.string.fb_page_url), shadow.getNextStartedActivity().getDataString());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.send_feedback).performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The feedback address must arrive as a one-element String array, the form EXTRA_EMAIL
        // takes.
        assertArrayEquals(new String[] {app.getString(R.string.feedback_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Lets ButterKnife's shared click debouncer enable clicks again for the tests that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Declares com.example.<name>.Main with a filter for the action, the default category and the
     * scheme; implicit intents passed to startActivity only match filters that include the default
     * category.
     */
    private static void install(ShadowPackageManager packageManager, String name, String action, String scheme) {
        ComponentName component = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(component, filter);
    }
}
