package com.galtatix.wabi.virtual_number.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.galtatix.wabi.backend.BackendServer;
import com.galtatix.wabi.virtual_number.AppStart;
import com.galtatix.wabi.virtual_number.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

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
        Activity loginHelper = Robolectric.buildActivity(LoginHelperActivity.class, login).setup().get();
        Intent accountKitIntent = shadowOf(loginHelper).getNextStartedActivity();
        Activity accountKit = Robolectric.buildActivity(AccountKitActivity.class, accountKitIntent).setup().get();
        ((EditText) accountKit.findViewById(android.R.id.edit)).setText("+1 555 0100");
        accountKit.findViewById(android.R.id.button1).performClick();
        ShadowActivity akShadow = shadowOf(accountKit);
        shadowOf(loginHelper).receiveResult(accountKitIntent, akShadow.getResultCode(), akShadow.getResultIntent());
        AppStart.settle();

        ShadowActivity loginShadow = shadowOf(loginHelper);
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
