package com.galtatix.wabi.virtual_number.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtatix.wabi.virtual_number.AppStart;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule public final TestDevice device = new TestDevice();

    /** The launcher starts signed out on the account tab; signing in from the drawer comes back to it. */
    @Test
    public void startsSignedOutAndSignsInFromTheDrawer() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        assertEquals(2, main.getBottomNavigation().getItemsCount());
        assertEquals(MainActivity.TAB_ACCOUNT, main.getBottomNavigation().getCurrentItem());
        main.getDrawer().openDrawer();
        AppStart.settle();
        assertNull(withText(main.getDrawer().getSlider(), main.getString(R.string.account)));

        rowOf(withText(main.getDrawer().getSlider(), main.getString(R.string.sign_in))).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        ShadowActivity loginShadow = shadowOf(TestDevice.signInOn(login));
        assertEquals(Activity.RESULT_OK, loginShadow.getResultCode());
        shadowOf(main).receiveResult(login, loginShadow.getResultCode(), loginShadow.getResultIntent());
        AppStart.settle();
        assertEquals(MainActivity.TAB_ACCOUNT, main.getBottomNavigation().getCurrentItem());
        assertNotNull(main.getAccountHeader().getActiveProfile());
        assertNotNull(withText(main.getDrawer().getSlider(), main.getString(R.string.account)));
        assertNull(withText(main.getDrawer().getSlider(), main.getString(R.string.sign_in)));
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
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
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
