/*
 * Launches the app through AppStart and follows the main screen's bottom navigation and drawer
 * through sign-in, taking a number, sign-out and a second sign-in. Sign-in is started from a
 * drawer row. TestDevice.signInOn runs the started login intent, and its result is handed back to
 * the main screen with receiveResult. Drawer rows are found by their visible text through withText
 * and rowOf, so the test depends on the drawer's string resources rather than view ids.
 * AppStart.settle is called after each change so the drawer, header and list reflect it before the
 * asserts.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtatix.wabi.virtual_number.AppStart;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule public final TestDevice device = new TestDevice();

    /**
     * The launcher starts signed out on the account tab; signing in from the drawer comes back to
     * it, with the phone in the drawer's header. Signed out and in again with the same phone, the
     * number taken is listed again.
     */
    @Test
    public void startsSignedOutAndSignsInFromTheDrawer() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        // Two bottom tabs, with the account tab selected at launch.
        assertEquals(2, main.getBottomNavigation().getItemsCount());
        assertEquals(MainActivity.TAB_ACCOUNT, main.getBottomNavigation().getCurrentItem());
        main.getDrawer().openDrawer();
        AppStart.settle();
        // Signed out, the drawer has no account row.
        assertNull(withText(main.getDrawer().getSlider(), main.getString(R.string.account)));

        signInFromTheDrawer(main);
        assertEquals(MainActivity.TAB_ACCOUNT, main.getBottomNavigation().getCurrentItem());
        // After sign-in, the header shows the user's phone and the drawer swaps its sign-in row
        // for an account row.
        assertNotNull(withText(main.getAccountHeader().getView(), "+12025550199"));
        assertNotNull(withText(main.getDrawer().getSlider(), main.getString(R.string.account)));
        assertNull(withText(main.getDrawer().getSlider(), main.getString(R.string.sign_in)));

        // Takes an offer through the chosen-number screen while signed in; nextStarted consumes
        // the screen it starts.
        ChosenNumberActivity chosen = Robolectric.buildActivity(ChosenNumberActivity.class, Henson.with(main)
                .gotoVirtualPhoneOfferActivity().offersItem(TestDevice.offer("US", TestDevice.NUMBER, "us_trial")).build()).setup().get();
        chosen.findViewById(R.id.continue_btn).performClick();
        TestDevice.nextStarted(chosen);

        rowOf(withText(main.getDrawer().getSlider(), main.getString(R.string.sign_out))).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertNull(main.getAccountHeader().getActiveProfile());

        signInFromTheDrawer(main);
        // laidOut makes the RecyclerView create its row views, which the wait below counts.
        RecyclerView numbers = TestDevice.laidOut(main.findViewById(R.id.rv_phone_nums));
        TestDevice.waitFor(() -> numbers.getChildCount() == 1);
        // The listed number is shown with dashes: "+1-212-555-0101".
        assertEquals("+1-212-555-0101", ((TextView) numbers.getChildAt(0).findViewById(R.id.phone_number)).getText().toString());
        assertNotNull(withText(main.getAccountHeader().getView(), "+12025550199"));
    }

    private static void signInFromTheDrawer(MainActivity main) throws Exception {
        rowOf(withText(main.getDrawer().getSlider(), main.getString(R.string.sign_in))).performClick();
        // The sign-in row is expected to start the login screen directly, so the next started
        // intent is the login one.
        Intent login = shadowOf(main).getNextStartedActivity();
        ShadowActivity loginShadow = shadowOf(TestDevice.signInOn(login));
        // The login must finish with RESULT_OK; its result intent is what the main screen then
        // receives.
        assertEquals(Activity.RESULT_OK, loginShadow.getResultCode());
        shadowOf(main).receiveResult(login, loginShadow.getResultCode(), loginShadow.getResultIntent());
        AppStart.settle();
    }

    private static TextView withText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled (spanned) text
        // still matches plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order: the first match found wins, and null means no view in
            // the tree shows the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable drawer row that holds the view. */
    private static View rowOf(View view) {
        // Climbs from the label to the first clickable ancestor. The view must have one inside the
        // view tree, or the cast fails when the parent is no longer a View.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
