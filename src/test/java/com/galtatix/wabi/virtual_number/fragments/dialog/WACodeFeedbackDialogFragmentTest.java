/*
 * Opens WACodeFeedbackActivity and walks through its chain of dialogs, each shown under the tag
 * "dialog". The dialog helper waits until the expected type holds that tag and is the only
 * fragment, so a click never lands on a dialog that is still leaving; click then presses a button
 * in it. "It worked" leads to rating and sharing, "didn't get code" leads to a feedback email, and
 * skip finishes the activity.
 */
package com.galtatix.wabi.virtual_number.fragments.dialog;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.activities.WACodeFeedbackActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The code-feedback screen as the feedback push opens it: the question, then the dialog for the
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WACodeFeedbackDialogFragmentTest {

    @Rule public final TestDevice device = new TestDevice();

    /**
     * A fresh activity is built for every test by setUp.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WACodeFeedbackActivity.class).setup().get();
    }

    /** The dialog on screen, once the one before it has gone. */
    private Fragment dialog(Class<? extends Fragment> type) {
        // Both conditions are checked: the right type under the tag, and exactly one fragment
        // present, so the dialog that came before has already been removed.
        TestDevice.waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentByTag("dialog"))
                && activity.getSupportFragmentManager().getFragments().size() == 1);
        return activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private void click(Class<? extends Fragment> type, int button) {
        dialog(type).getView().findViewById(button).performClick();
    }

    /** "It worked" offers rating in the store and sharing; done closes the screen. */
    @Test
    public void itWorkedOffersRateAndShare() {
        click(WACodeFeedbackDialogFragment.class, R.id.it_worked_btn);
        click(WACodeWorkedDialogFragment.class, R.id.rate_app_btn);
        // Rate opens this package's store page through a market: link.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        click(WACodeWorkedDialogFragment.class, R.id.share_app_btn);
        // Share adds ShareDialogFragment as a second fragment while the worked dialog stays at
        // index 0. That dialog's done button then finishes the activity.
        TestDevice.waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof ShareDialogFragment);
        assertFalse(activity.isFinishing());
        activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.done).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A code that didn't come leads to a feedback email that names the answer. */
    @Test
    public void didntGetCodeSendsFeedback() {
        // Registers an app for mailto, so the feedback email intent has somewhere to resolve.
        TestDevice.installed("mail.app", new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));

        click(WACodeFeedbackDialogFragment.class, R.id.didnt_get_code_btn);
        click(WACodeDidntWorkDialogFragment.class, R.id.send_feedback_btn);
        Intent email = shadowOf(activity).getNextStartedActivity();
        // The email's subject ends with the text of the chosen answer, here didn't get code.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(activity.getString(R.string.wa_code_didnt_get_code)));
        TestDevice.waitFor(() -> true);
        click(WACodeDidntWorkDialogFragment.class, R.id.done);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipClosesTheScreen() {
        click(WACodeFeedbackDialogFragment.class, R.id.skip);
        assertTrue(activity.isFinishing());
    }
}
