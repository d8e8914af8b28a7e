/*
 * Drives the address form against the backend of the TestDevice rule, with each form opened on an
 * offer fetched through the app's own search. Places are picked through TestDevice.pickPlace, and
 * outcomes are read from toasts, the latest alert dialog and the activity's result intent. The
 * first test covers the full path and the one-time disclaimer; the second covers how each
 * requirement kind is explained and how a place that breaks it is refused.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galtatix.wabi.virtual_number.TestDevice.offer;
import static com.galtatix.wabi.virtual_number.TestDevice.pickPlace;
import static com.galtatix.wabi.virtual_number.TestDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressInputActivityTest {

    /**
     * Starts a fresh backend before each test and stops it after, so the offer searches below
     * reach a running server.
     */
    @Rule public final TestDevice device = new TestDevice();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the form with the intent the Henson builder makes for gotoAddressFormActivity,
     * carrying the offer.
     */
    private AddressInputActivity open(OffersItem offer) {
        return Robolectric.buildActivity(AddressInputActivity.class,
                Henson.with(app).gotoAddressFormActivity().offersItem(offer).build()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps continue, then runs the main looper until the latest toast equals the expected text,
     * failing after five seconds.
     */
    private static void continueAndWaitForToast(AddressInputActivity activity, String toast) throws Exception {
        activity.findViewById(R.id.continue_btn).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void placeFillsTheFormAndTheAddressIsReturnedAfterTheDisclaimer() throws Exception {
        // This offer requires a San Francisco address, so the explanation names that locality.
        AddressInputActivity activity = open(offer("US", "+14155550106", "us_trial"));
        assertEquals(activity.getString(R.string.need_address_explain_locality, "San Francisco"), text(activity, R.id.need_address_explain));

        pickPlace(activity.findViewById(R.id.address_autocomplete), "market");
        // The address fields only appear once the picked place has been applied, so the test waits
        // for them before reading the inputs.
        waitFor(() -> activity.findViewById(R.id.address_fields_container).getVisibility() == View.VISIBLE);
        assertEquals("Market Street", text(activity, R.id.street_input));
        assertEquals("California", text(activity, R.id.region_input));
        assertEquals("94105", text(activity, R.id.postal_input));

        // The place fills the address but not the customer name, so the first continue is refused
        // with a blank-name toast.
        continueAndWaitForToast(activity, activity.getString(R.string.field_blank, activity.getString(R.string.customer_name)));
        ((TextView) activity.findViewById(R.id.customer_name_input)).setText("Ann Lee");
        activity.findViewById(R.id.continue_btn).performClick();
        // With every field set, continue shows the disclaimer instead of finishing.
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.need_address_disclaimer_message), shadowOf(disclaimer).getMessage().toString());
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(activity::isFinishing);
        Address address = Parcels.unwrap(shadowOf(activity).getResultIntent().getParcelableExtra("INTENT_EXTRA_ADDRESS"));
        // Joins the returned fields with pipes so a single comparison checks all of them,
        // including street number 1 and the ISO country US.
        assertEquals("Ann Lee|1|Market Street|San Francisco|California|94105|US", address.getCustomerName() + "|" + address.getStreetNum()
                + "|" + address.getStreet() + "|" + address.getCity() + "|" + address.getRegion() + "|" + address.getPostalCode() + "|" + address.getIsoCountry());

        // The disclaimer is agreed to once.
        AddressInputActivity again = Robolectric.buildActivity(AddressInputActivity.class, activity.getIntent()
                .putExtra("address", Parcels.wrap(address))).setup().get();
        // Clears the remembered dialog so the null check proves this second continue showed none.
        ShadowAlertDialog.reset();
        again.findViewById(R.id.continue_btn).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachRequirementIsExplainedAndAPlaceThatBreaksItIsRefused() throws Exception {
        // A monthly US offer needs a country-wide address, while this trial offer accepts any
        // address.
        AddressInputActivity country = open(offer("US", "+13125550104", "us_month"));
        assertEquals(country.getString(R.string.need_address_explain_country, "United States"), text(country, R.id.need_address_explain));
        AddressInputActivity any = open(offer("US", "+12135550103", "us_trial"));
        assertEquals(any.getString(R.string.need_address_explain_any), text(any, R.id.need_address_explain));

        // A German number needs an address outside Germany; the picked Berlin place breaks that,
        // so it is refused with a toast.
        AddressInputActivity foreign = open(offer("DE", "+4930555501", "de_trial"));
        assertEquals(foreign.getString(R.string.need_address_explain_foreign, "Germany"), text(foreign, R.id.need_address_explain));
        pickPlace(foreign.findViewById(R.id.address_autocomplete), "linden");
        waitFor(() -> foreign.getString(R.string.error_address_should_not_be_located, "Germany").equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the name is checked first, then the address, which the refused place
        // left empty.
        continueAndWaitForToast(foreign, foreign.getString(R.string.field_blank, foreign.getString(R.string.customer_name)));
        ((TextView) foreign.findViewById(R.id.customer_name_input)).setText("Ann Lee");
        continueAndWaitForToast(foreign, foreign.getString(R.string.field_blank, foreign.getString(R.string.address)));

        AddressInputActivity local = open(offer("US", "+14155550106", "us_trial"));
        pickPlace(local.findViewById(R.id.address_autocomplete), "fifth avenue");
        waitFor(() -> local.getString(R.string.error_address_should_be_located, "San Francisco").equals(ShadowToast.getTextOfLatestToast()));
        // The local number's place in New York is refused, so the search view stays visible
        // instead of giving way to the address fields.
        assertEquals(View.VISIBLE, local.findViewById(R.id.address_autocomplete).getVisibility());
    }
}
