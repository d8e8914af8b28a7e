/*
 * Drives the chosen-number screen under Robolectric through the gates its continue button starts:
 * sign-in, address entry and payment. Each gate is checked by the screen class and request code it
 * is started with, and the test answers it with receiveResult. The backend answers asynchronously,
 * so after each step the test waits for the next started screen, an alert dialog or the move to
 * the main screen. The WabiService from TestDevice holds the current user, and the test reads it
 * back to check what was stored. Within one test, later screens see what earlier ones did, such as
 * a number already taken or a trial used up.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.accountkit.AccountKit;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static com.galtatix.wabi.virtual_number.TestDevice.loadUser;
import static com.galtatix.wabi.virtual_number.TestDevice.offer;
import static com.galtatix.wabi.virtual_number.TestDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChosenNumberActivityTest {

    /**
     * A California address in the US. The first test accepts it for a +1213 number; the refusal
     * test rejects it for the San Francisco number and again for the second trial.
     */
    private static final Address LOS_ANGELES = new Address("Ann", "Los Angeles", "Main Street", "1", "California", "90012", "US");

    @Rule public final TestDevice device = new TestDevice();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read back after a flow ends, to check the packages stored for the current user.
     */
    private final WabiService wabiService = TestDevice.wabiService();

    private ChosenNumberActivity open(OffersItem offer) {
        // setup() takes the activity through create, start and resume, so its views are bound
        // before the test clicks anything. The Henson-built intent carries the offer as the extra
        // that the screen reads.
        return Robolectric.buildActivity(ChosenNumberActivity.class,
                Henson.with(app).gotoVirtualPhoneOfferActivity().offersItem(offer).build()).setup().get();
    }

    /** Continue, then the screen the next gate starts, by its request code. */
    private static Intent continueTo(ChosenNumberActivity activity, Class<?> screen, int requestCode) throws Exception {
        activity.findViewById(R.id.continue_btn).performClick();
        // Clicking continue can start the gate after a backend round trip, so this waits rather
        // than reading the queue at once.
        return nextStarted(activity, screen, requestCode);
    }

    private static Intent nextStarted(ChosenNumberActivity activity, Class<?> screen, int requestCode) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // peek waits without consuming the entry, so the get below still sees the same started
        // screen.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        // Consuming the entry means the next call sees the screen started after this one.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // Returned so the caller can hand this exact intent back to receiveResult as the answered
        // request.
        return started.intent;
    }

    /** Waits until the screen goes home (the earlier gates' screens are passed over). */
    private static void wentHome(ChosenNumberActivity activity) throws Exception {
        waitFor(() -> {
            // Each poll removes one started intent, so gate screens started earlier are drained
            // and skipped until MainActivity comes up.
            Intent started = shadowOf(activity).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    /** Waits for the error dialog with this message, then taps its button. */
    private static void dialogSays(String message) throws Exception {
        // The message must equal the formatted string exactly, including any format arguments, and
        // the dialog must still be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void signInAddressThenTheNumberIsGotAndListed() throws Exception {
        // A US offer with the id "us_trial"; the test starts signed out.
        OffersItem offer = offer("US", "+12135550103", "us_trial");
        ChosenNumberActivity activity = open(offer);
        TextView number = activity.findViewById(R.id.chosen_number);
        // The E.164 number is shown in national form: +12135550103 becomes "(213) 555-0103".
        assertEquals("(213) 555-0103", number.getText().toString());
        // Index 0 is the start (left) drawable, which must be set next to the number.
        assertNotNull(number.getCompoundDrawables()[0]);
        // The note is formatted with 7 and the price's friendly name.
        assertEquals(activity.getString(R.string.free_trial_note, 7, offer.getOfferData().getPrice().getNumber().toFriendlyName()),
                ((TextView) activity.findViewById(R.id.free_trial_note)).getText().toString());
        // This offer needs no card, so the card-required box stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.credit_card_required_container).getVisibility());

        // Signed out, so continue first starts the sign-in screen with request code 100, flagged
        // for a trial that needs registration.
        Intent signInScreen = continueTo(activity, LoginHelperActivity.class, 100);
        assertTrue(signInScreen.getBooleanExtra("showTrialNeedRegistration", false));
        // Signing the user in first lets the result carry the same user that getCurrentUser
        // returns.
        loadUser("ann");
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, new Intent()
                .putExtra("INTENT_EXTRA_USER_DATA", Parcels.wrap(wabiService.getCurrentUser().get())));

        // Once sign-in succeeds, the address gate follows with request code 101, and no payment
        // gate is started for this offer.
        Intent addressScreen = nextStarted(activity, AddressInputActivity.class, 101);
        shadowOf(activity).receiveResult(addressScreen, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_EXTRA_ADDRESS", Parcels.wrap(LOS_ANGELES)));

        // The server first refuses a user with no push token; the app sends the token and retries.
        wentHome(activity);
        // The first package of the user holds the chosen number in E.164 form.
        assertEquals("+12135550103", wabiService.getCurrentUser().get().getPackages().get(0).getPhoneNumber().getNumber());
    }

    @Test
    public void eachRefusalShowsItsOwnDialogAndNextStep() throws Exception {
        // Every case below shares this signed-in user and the backend. The order matters: the New
        // York number must be taken before the repeat, the first trial must be used before the GB
        // trial, and a number must be held before the last sign-in.
        loadUser("ann");
        // An empty LOGGING_PARAMS map is a payment result that names no method.
        HashMap<String, String> noCard = new HashMap<>();

        // The payment screen came back without a card for a trial that needs one.
        ChosenNumberActivity cardTrial = open(offer("US", "+12125550102", "us_trial_card"));
        // This card-requiring trial shows the card-required box and the incompatibility text.
        assertEquals(View.VISIBLE, cardTrial.findViewById(R.id.credit_card_required_container).getVisibility());
        assertEquals(cardTrial.getString(R.string.whatsapp_business_incompatible),
                ((TextView) cardTrial.findViewById(R.id.wab_compat_text)).getText().toString());
        // Already signed in, so continue goes straight to the payment screen with request code
        // 102.
        Intent payment = continueTo(cardTrial, PaymentMethodActivity.class, 102);
        shadowOf(cardTrial).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("LOGGING_PARAMS", noCard));
        dialogSays(cardTrial.getString(R.string.billing_required));
        // After the dialog is dismissed, the payment screen is started again with the same code.
        nextStarted(cardTrial, PaymentMethodActivity.class, 102);

        // A paid number: the card is asked for again, with the address fields.
        OffersItem birmingham = offer("GB", "+441214960102", "gb_month");
        // A paid GB offer; its price text shows the price's friendly name.
        ChosenNumberActivity paid = open(birmingham);
        assertEquals(birmingham.getOfferData().getPrice().getNumber().toFriendlyName(),
                ((TextView) paid.findViewById(R.id.price_text)).getText().toString());
        payment = continueTo(paid, PaymentMethodActivity.class, 102);
        shadowOf(paid).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("LOGGING_PARAMS", noCard));
        // The card error is formatted with the reason text "No card on file".
        dialogSays(paid.getString(R.string.error_invalid_credit_card, "No card on file"));
        // The retry asks for the address fields too.
        assertTrue(nextStarted(paid, PaymentMethodActivity.class, 102).getBooleanExtra("includeExtraFields", false));

        // A number for addresses abroad, given a local address.
        ChosenNumberActivity berlin = open(offer("DE", "+4930555501", "de_trial"));
        // For this offer, continue goes to the address gate first.
        Intent address = continueTo(berlin, AddressInputActivity.class, 101);
        shadowOf(berlin).receiveResult(address, Activity.RESULT_OK, new Intent().putExtra("INTENT_EXTRA_ADDRESS",
                Parcels.wrap(new Address("Ann", "Berlin", "Unter den Linden", "1", "Berlin", "10117", "DE"))));
        // The Berlin address is refused with the general address error, and the address screen is
        // started again.
        dialogSays(berlin.getString(R.string.error_invalid_address));
        nextStarted(berlin, AddressInputActivity.class, 101);

        // A number for addresses in its city, given one elsewhere.
        ChosenNumberActivity sanFrancisco = open(offer("US", "+14155550106", "us_trial"));
        address = continueTo(sanFrancisco, AddressInputActivity.class, 101);
        shadowOf(sanFrancisco).receiveResult(address, Activity.RESULT_OK, new Intent().putExtra("INTENT_EXTRA_ADDRESS", Parcels.wrap(LOS_ANGELES)));
        // The local-address error names the city of the offer, "San Francisco".
        dialogSays(sanFrancisco.getString(R.string.error_invalid_address_local, "San Francisco"));
        nextStarted(sanFrancisco, AddressInputActivity.class, 101);

        // WhatsApp would not register the number now.
        ChosenNumberActivity miami = open(offer("US", "+13055550105", "us_trial"));
        // No gate screen is awaited here; the refusal comes back as a dialog on this screen.
        miami.findViewById(R.id.continue_btn).performClick();
        dialogSays(miami.getString(R.string.error_service_try_again));

        // The number is taken by the first screen, then the trial is used up.
        OffersItem newYork = offer("US", "+12125550101", "us_trial");
        ChosenNumberActivity first = open(newYork);
        // The first screen takes the number and goes home with no gate in between.
        first.findViewById(R.id.continue_btn).performClick();
        wentHome(first);
        ChosenNumberActivity second = open(newYork);
        second.findViewById(R.id.continue_btn).performClick();
        // The same offer opened again is refused as unavailable, and the screen then goes home.
        dialogSays(second.getString(R.string.error_offer_unavailable));
        wentHome(second);
        ChosenNumberActivity secondTrial = open(offer("GB", "+441614960103", "gb_trial"));
        address = continueTo(secondTrial, AddressInputActivity.class, 101);
        shadowOf(secondTrial).receiveResult(address, Activity.RESULT_OK, new Intent().putExtra("INTENT_EXTRA_ADDRESS", Parcels.wrap(LOS_ANGELES)));
        // The out-of-country address is answered with the trial error, not an address error,
        // because this user's trial was used on the New York number.
        dialogSays(secondTrial.getString(R.string.error_trial_unavailable));
        wentHome(secondTrial);

        // Signing in from a number screen while numbers are held lists them and goes home.
        AccountKit.logOut();
        ChosenNumberActivity sydney = open(offer("AU", "+61255501234", "au_month"));
        Intent signInScreen = continueTo(sydney, LoginHelperActivity.class, 100);
        loadUser("ann");
        shadowOf(sydney).receiveResult(signInScreen, Activity.RESULT_OK, new Intent()
                .putExtra("INTENT_EXTRA_USER_DATA", Parcels.wrap(wabiService.getCurrentUser().get())));
        // The dialog names the number taken earlier in this same test.
        dialogSays(sydney.getString(R.string.already_have_virtual_number, "+12125550101"));
        wentHome(sydney);
    }
}
