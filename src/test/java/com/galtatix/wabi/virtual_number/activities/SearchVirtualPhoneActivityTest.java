/*
 * Drives the number search screen. Picking a country and then an area code from searchable dialogs
 * reloads the offers list, and tapping an offer opens the chosen-number screen with it. Dialog
 * rows are filtered and tapped with CountryCodeDialogTest's helpers, always on the newest dialog.
 * The second test takes a number for another user before the screen opens, then shows the
 * empty-result message and, with the backend stopped, the error message.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.components.countrycodepicker.CountryCodeDialogTest;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.galtatix.wabi.virtual_number.TestDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchVirtualPhoneActivityTest {

    @Rule public final TestDevice device = new TestDevice();

    private static String text(SearchVirtualPhoneActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Filters the open country or area-code dialog by search and taps its first row. */
    private static void pickFromDialog(int searchField, String search) {
        // The newest dialog must be the one just opened; the helpers act on it alone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        CountryCodeDialogTest.type((TextView) dialog.findViewById(searchField), search);
        CountryCodeDialogTest.tapRow((RecyclerView) dialog.findViewById(R.id.rv_items), 0);
    }

    /** Opens the area-code dialog, whose codes load first. */
    private static void openAreaCodes(SearchVirtualPhoneActivity activity) throws Exception {
        activity.findViewById(R.id.area_code_select_container).performClick();
        // After the country pick, the newest dialog may still be the country dialog, so the wait
        // also needs the area-code search field to be present.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.search_area_code_txt) != null);
    }

    @Test
    public void countryAndAreaCodeListOffersAndOpenTheChosenNumber() throws Exception {
        SearchVirtualPhoneActivity activity = Robolectric.buildActivity(SearchVirtualPhoneActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.virtual_phones_list);

        activity.findViewById(R.id.country_select_container).performClick();
        pickFromDialog(R.id.search_country_txt, "united states");
        // Picking the United States shows "+1", reveals the area-code picker set to "any", and
        // lists 7 offers.
        assertEquals("+1", text(activity, R.id.country_selected_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.area_code_select_container).getVisibility());
        assertEquals(activity.getString(R.string.any), text(activity, R.id.area_code_selected_text));
        waitFor(() -> list.getAdapter().getItemCount() == 7);

        openAreaCodes(activity);
        pickFromDialog(R.id.search_area_code_txt, "415");
        // Area code 415 narrows the list to one offer, and the picker shows its code, city and
        // state.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("(415)  San Francisco, California", text(activity, R.id.area_code_selected_text));

        CountryCodeDialogTest.tapRow(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChosenNumberActivity.class.getName(), next.getComponent().getClassName());
        // The offer travels as a Parcels-wrapped "offersItem" extra, the same one the
        // chosen-number screen is opened with.
        OffersItem offer = Parcels.unwrap(next.getParcelableExtra("offersItem"));
        assertEquals("+14155550106", offer.getPhoneNumber().getNumber());
    }

    /** Another user (bob) takes number, with a card and a push token on file. */
    private static void takenBySomeoneElse(String number, String offerId) {
        // Gives the other user a card, then takes the number for them.
        TestDevice.call("POST", "user", "bob", "{\"billing\":{\"payment_method\":{\"brand\":\"Visa\",\"last4\":\"4242\",\"token\":\"tok\"}}}");
        TestDevice.takeNumber("bob", number, offerId);
    }

    @Test
    public void anEmptySearchAndAFailedOneSayWhy() throws Exception {
        // Taken before the screen opens, so this offer is not listed; the kingdom search then
        // lists 3 offers.
        takenBySomeoneElse("+441314960104", "gb_month");
        SearchVirtualPhoneActivity activity = Robolectric.buildActivity(SearchVirtualPhoneActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.virtual_phones_list);
        activity.findViewById(R.id.country_select_container).performClick();
        pickFromDialog(R.id.search_country_txt, "kingdom");
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        openAreaCodes(activity);
        pickFromDialog(R.id.search_area_code_txt, "edinburgh");
        // An empty search shows the no-results text in the results message.
        waitFor(() -> activity.getString(R.string.no_results_phones).equals(text(activity, R.id.results_message)));

        // With the backend stopped, the next search fails: the message shows the error text, the
        // list is emptied to 0, and an alert dialog is shown.
        TestDevice.backend.stop();
        openAreaCodes(activity);
        pickFromDialog(R.id.search_area_code_txt, "london");
        waitFor(() -> activity.getString(R.string.error_occurred).equals(text(activity, R.id.results_message)));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
