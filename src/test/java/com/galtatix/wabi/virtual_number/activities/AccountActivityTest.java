/*
 * Checks the account screen's payment row against the packages of a stored user, with no backend
 * started: each test stores the user JSON first and only then builds the activity. The second test
 * follows the row into the payment screen and hands a result back through the shadow activity.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Two minimal packages that differ in id, country and subscription status; status is what
     * decides the single-trial rule.
     */
    private static final String TRIAL = "{\"id\":\"p1\",\"phone_number\":{\"country_code\":\"US\"},"
            + "\"subscription\":{\"status\":\"trial\"}}";
    private static final String PURCHASED = "{\"id\":\"p2\",\"phone_number\":{\"country_code\":\"GB\"},"
            + "\"subscription\":{\"status\":\"purchased\"}}";

    /** Stores the signed-in user where the app keeps it after a fetch. */
    private static void signIn(String packagesJson) {
        // Wraps the packages into a user with uid u1 and empty billing; a second call stores a new
        // user before the next activity is built.
        TestDevice.storeUser("{\"user_info\":{\"uid\":\"u1\"},\"billing\":{},\"packages\":[" + packagesJson + "]}");
    }

    private static String paymentRowTitle(AccountActivity activity) {
        return ((TextView) activity.findViewById(R.id.payment_method_title)).getText().toString();
    }

    /** Exactly one trial package offers to buy the number; anything else is the payment method. */
    @Test
    public void paymentRowTitleFollowsTheSingleTrialRule() {
        signIn(TRIAL);
        AccountActivity single = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals(single.getString(R.string.buy_number), paymentRowTitle(single));

        // With a purchased package next to the trial, the rule no longer holds, so the same row is
        // titled as the payment method.
        signIn(TRIAL + "," + PURCHASED);
        AccountActivity two = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals(two.getString(R.string.payment_method), paymentRowTitle(two));
    }

    /** The trial package goes to the payment screen; its success is handed back and the screen closes. */
    @Test
    public void paymentResultIsPassedBack() {
        signIn(TRIAL);
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.payment_method_container).performClick();
        // Lets work the click posted to the main looper run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent payment = shadow.getNextStartedActivity();
        assertEquals(PaymentMethodActivity.class.getName(), payment.getComponent().getClassName());
        assertNotNull(payment.getParcelableExtra("phonePackage"));

        // The result data carries an empty LOGGING_PARAMS map.
        Intent data = new Intent().putExtra("LOGGING_PARAMS", new HashMap<String, String>());
        shadow.receiveResult(payment, Activity.RESULT_OK, data);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // assertSame shows the screen hands back the very intent it received, together with
        // RESULT_OK.
        assertSame(data, shadow.getResultIntent());
    }
}
