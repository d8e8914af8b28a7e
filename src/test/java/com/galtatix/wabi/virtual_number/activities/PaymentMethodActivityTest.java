package com.galtatix.wabi.virtual_number.activities;

import android.app.Activity;
import android.app.Application;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braintreepayments.cardform.view.CardForm;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PaymentMethod;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.stripe.android.Stripe;

import org.junit.After;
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
    private WabiService wabiService;

    @Before
    public void setUp() {
        wabiService = TestDevice.loadUser("ann");
    }

    @After
    public void tearDown() {
        Stripe.setAcceptsCards(false);
    }

    /** The card form field with this hint. */
    private static EditText field(CardForm form, String hint) {
        for (int i = 0; ; i++) {
            EditText field = (EditText) form.getChildAt(i);
            if (hint.equals(field.getHint().toString())) {
                return field;
            }
        }
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void cardWithPickedAddressIsDeclinedThenSavedForThePurchase() throws Exception {
        PaymentMethodActivity activity = Robolectric.buildActivity(PaymentMethodActivity.class, Henson.with(app)
                .gotoPaymentMethodActivity().includeExtraFields(true)
                .offerData(offer("GB", "+441214960102", "gb_month").getOfferData()).build()).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.gpay_container).getVisibility());
        assertEquals(activity.getString(R.string.purchase), ((TextView) activity.findViewById(R.id.update_payment_method_btn)).getText().toString());
        CardForm form = activity.findViewById(R.id.card_form);
        field(form, "Name on card").setText("Ann Lee");
        field(form, "Card number").setText("4242 4242 4242 4242");
        field(form, "Expiration month (MM)").setText("12");
        field(form, "Expiration year (YY)").setText("40");
        field(form, "CVV").setText("123");
        pickPlace(field(form, "Street address"), "baker");
        waitFor(() -> "London".equals(form.getCity()));
        assertEquals("221 Baker Street|NW1 6XE|United Kingdom|", form.getStreetAddress() + "|" + form.getPostal() + "|" + form.getCountry() + "|" + form.getState());

        activity.findViewById(R.id.update_payment_method_btn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(R.string.dialog_error_message).equals(alertMessage()));
        assertFalse(activity.isFinishing());

        Stripe.setAcceptsCards(true);
        activity.findViewById(R.id.update_payment_method_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, String> params = (Map<String, String>) shadowOf(activity).getResultIntent().getSerializableExtra("LOGGING_PARAMS");
        assertEquals("direct|true", params.get("method") + "|" + params.get("entered_address"));
        PaymentMethod saved = wabiService.getCurrentUser().get().getBilling().getPaymentMethod().get();
        assertEquals("Visa \u2022\u2022\u2022\u2022 4242", saved.getName());
    }

    /** Stores the user as the app does after loading it, with this card. */
    private static void storeUserWithCard(String status) {
        TestDevice.storeUser("{\"user_info\":{\"uid\":\"u1\"},\"packages\":[],\"billing\":{\"payment_method\":"
                + "{\"brand\":\"Visa\",\"last4\":\"4242\",\"status\":\"" + status + "\",\"verify_url\":\"http://127.0.0.1/v\"}}}");
    }

    @Test
    public void cardAwaitingVerificationOffersTheLinkThenTheVerifiedCardIsRemoved() throws Exception {
        storeUserWithCard("awaiting_verify");
        PaymentMethodActivity activity = Robolectric.buildActivity(PaymentMethodActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Visa \u2022\u2022\u2022\u2022 4242", ((TextView) activity.findViewById(R.id.pm_name)).getText().toString());
        activity.findViewById(R.id.status_awaiting_verify).performClick();
        assertEquals(activity.getString(R.string.verify_card_explain_update_pm), alertMessage());
        shadowOf(getMainLooper()).idle();

        activity.findViewById(R.id.menu_override_code).performClick();
        assertEquals(Html.fromHtml(activity.getString(R.string.secure_more_info)).toString(),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_text)).getText().toString());

        storeUserWithCard("verified");
        waitFor(() -> activity.findViewById(R.id.status_verified).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.status_verified).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_form_container).getVisibility());
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.update_payment_method_btn).performClick();
        waitFor(activity::isFinishing);
        assertFalse(wabiService.getCurrentUser().get().getBilling().getPaymentMethod().isPresent());
    }
}
