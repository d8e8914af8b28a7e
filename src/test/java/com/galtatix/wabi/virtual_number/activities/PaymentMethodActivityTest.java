/*
 * Exercises the payment-method screen against the test backend. The cases are a card entered with
 * a picked address, declined and then saved for a purchase; bank verification states that change
 * while the screen is open; and removing the card. setUp signs in with a number before each test.
 * Card state is set up through TestDevice.admin or TestDevice.call, then pushUserUpdate makes the
 * open screen reload the user. waitFor polls until a view or dialog reflects the change, and the
 * stored payment method is read back through WabiService.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.braintreepayments.cardform.view.CardForm;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PaymentMethod;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.stripe.android.Stripe;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static android.os.Looper.getMainLooper;
import static com.galtatix.wabi.virtual_number.TestDevice.offer;
import static com.galtatix.wabi.virtual_number.TestDevice.pickPlace;
import static com.galtatix.wabi.virtual_number.TestDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodActivityTest {

    @Rule public final TestDevice device = new TestDevice();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned in setUp because loadUser has to run after signInWithNumber.
     */
    private WabiService wabiService;

    @Before
    public void setUp() {
        TestDevice.signInWithNumber();
        wabiService = TestDevice.loadUser(TestDevice.USER);
    }

    /**
     * Reads the newest alert dialog; callers wait for it to appear first.
     */
    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void cardWithPickedAddressIsDeclinedThenSavedForThePurchase() throws Exception {
        // includeExtraFields asks for the address fields, and offer data from a paid GB offer
        // makes the button read "purchase".
        PaymentMethodActivity activity = Robolectric.buildActivity(PaymentMethodActivity.class, Henson.with(app)
                .gotoPaymentMethodActivity().includeExtraFields(true)
                .offerData(offer("GB", "+441214960102", "gb_month").getOfferData()).build()).setup().get();
        // Runs the main-looper tasks posted during setup, so the views show the loaded state.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.gpay_container).getVisibility());
        assertEquals(activity.getString(R.string.purchase), ((TextView) activity.findViewById(R.id.update_payment_method_btn)).getText().toString());
        CardForm form = activity.findViewById(R.id.card_form);
        TestDevice.enterCard(activity);
        // Types "baker" into the street field and picks a place suggestion. The city is filled
        // later, so the test waits for it.
        pickPlace(TestDevice.field(form, "Street address"), "baker");
        waitFor(() -> "London".equals(form.getCity()));
        // The fields are joined with '|' into one string; the state is empty here, so the string
        // ends in '|'.
        assertEquals("221 Baker Street|NW1 6XE|United Kingdom|", form.getStreetAddress() + "|" + form.getPostal() + "|" + form.getCountry() + "|" + form.getState());

        // Card acceptance is still off, so this first submit is declined with the generic error,
        // and the screen stays open.
        activity.findViewById(R.id.update_payment_method_btn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(R.string.dialog_error_message).equals(alertMessage()));
        assertFalse(activity.isFinishing());

        // With cards accepted, the same submit saves the card, and the screen finishes with
        // RESULT_OK.
        Stripe.setAcceptsCards(true);
        activity.findViewById(R.id.update_payment_method_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, String> params = (Map<String, String>) shadowOf(activity).getResultIntent().getSerializableExtra("LOGGING_PARAMS");
        // The logging params record a direct card entry with an entered address.
        assertEquals("direct|true", params.get("method") + "|" + params.get("entered_address"));
        PaymentMethod saved = wabiService.getCurrentUser().get().getBilling().getPaymentMethod().get();
        // The saved name is the brand, four bullets and the last four digits.
        assertEquals("Visa \u2022\u2022\u2022\u2022 4242", saved.getName());
    }

    /** The bank's answer on the card of the user, through the backend's admin API. */
    private static void bankSays(String outcome) {
        // Builds the admin payload from the test number and an outcome; these tests use
        // "requested", "verified" and "failed".
        TestDevice.admin("card_verification", "{\"phone_number\":\"" + TestDevice.NUMBER + "\",\"outcome\":\"" + outcome + "\"}");
    }

    /**
     * A card that the bank asks to verify keeps the screen open on the verify link; verified while
     * the screen shows, it gets the badge, which removes it.
     */
    @Test
    public void cardToVerifyKeepsTheScreenOpenThenTheVerifiedBadgeRemovesIt() throws Exception {
        // Set before the screen opens, so the card saved below comes back as awaiting
        // verification.
        bankSays("requested");
        // No extras: the screen only updates the stored card, with no purchase.
        PaymentMethodActivity activity = Robolectric.buildActivity(PaymentMethodActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        Stripe.setAcceptsCards(true);
        TestDevice.enterCard(activity);
        activity.findViewById(R.id.update_payment_method_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.status_awaiting_verify).getVisibility() == View.VISIBLE);
        // The screen stays open on the verify status, explains the step in a dialog and shows the
        // saved card's name.
        assertEquals(activity.getString(R.string.verify_card_explain_update_pm), alertMessage());
        assertFalse(activity.isFinishing());
        assertEquals("Visa \u2022\u2022\u2022\u2022 4242", ((TextView) activity.findViewById(R.id.pm_name)).getText().toString());

        String verifyUrl = wabiService.getCurrentUser().get().getBilling().getPaymentMethod().get().getVerifyUrl();
        // Registers an app that handles VIEW for the verify URL, so opening the link finds an
        // activity.
        TestDevice.installed("web.browser", new Intent(Intent.ACTION_VIEW, Uri.parse(verifyUrl)));
        activity.findViewById(R.id.status_awaiting_verify).performClick();
        // Tapping the status asks for confirmation first; only the positive button opens the link.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(verifyUrl, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.menu_override_code).performClick();
        // The more-info dialog shows the HTML string as plain text.
        assertEquals(Html.fromHtml(activity.getString(R.string.secure_more_info)).toString(),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_text)).getText().toString());

        // The verified outcome reaches the open screen only after the user update is pushed.
        bankSays("verified");
        TestDevice.pushUserUpdate();
        waitFor(() -> activity.findViewById(R.id.status_verified).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.status_verified).performClick();
        // Tapping the verified badge opens the card form again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_form_container).getVisibility());
        shadowOf(getMainLooper()).idle();
        // A blank card number removes the card.
        TestDevice.field(activity.findViewById(R.id.card_form), "Card number").setText("");
        activity.findViewById(R.id.update_payment_method_btn).performClick();
        // Submitting a blank number asks for confirmation before the card is removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertFalse(wabiService.getCurrentUser().get().getBilling().getPaymentMethod().isPresent());
    }

    /** A card whose verification fails while the screen shows is removed, and the screen says so. */
    @Test
    public void failedVerificationRemovesTheCard() throws Exception {
        // Stores a card for the user directly through the API, with no bank outcome yet.
        TestDevice.call("POST", "user", TestDevice.USER, "{\"billing\":{\"payment_method\":{\"brand\":\"Visa\",\"last4\":\"4242\",\"token\":\"src\"}}}");
        bankSays("requested");
        TestDevice.pushUserUpdate();
        // The screen is opened only once the reloaded user has the card, so it starts on the
        // awaiting-verify state.
        waitFor(() -> wabiService.getCurrentUser().get().getBilling().getPaymentMethod().isPresent());
        PaymentMethodActivity activity = Robolectric.buildActivity(PaymentMethodActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_awaiting_verify).getVisibility());

        bankSays("failed");
        TestDevice.pushUserUpdate();
        // The failed outcome brings back the empty card form and the failure dialog.
        waitFor(() -> activity.findViewById(R.id.card_form_container).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.verify_fail_explain), alertMessage());
    }
}
