/*
 * Opens the country picker in its virtual-number mode and checks its starting order, row flags and
 * popular tags. It then filters by name, by a term with no match and by dial code, and taps the
 * one remaining row. The public type and tapRow helpers are also used by the area-code picker
 * test, so a change to them affects both. The test expects filter results to arrive through a
 * looper, which is why type drains every looper before the list is read.
 */
package com.galtatix.wabi.virtual_number.components.countrycodepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.views.adapters.CountryCodeItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The country picker as the number search opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeDialogTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** Types into the search field and waits for the filter thread and the posted results. */
    public static void type(TextView field, String text) {
        // Setting the text fires the field's text watchers, and they start the filter.
        field.setText(text);
        // Draining each looper lets the filter work run. The main looper is idled again afterwards
        // because the results the filter posts back land there.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out so that its rows exist, then taps one. */
    public static void tapRow(RecyclerView list, int position) {
        // Without an explicit measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null. A 480 by 800 pixel area gives room
        // for the rows the tests tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static List<String> isoCodes(RecyclerView list) {
        // The cast is unchecked; it holds only while the dialog's list uses a FastItemAdapter of
        // CountryCodeItem.
        FastItemAdapter<CountryCodeItem> adapter = (FastItemAdapter<CountryCodeItem>) list.getAdapter();
        return Stream.of(adapter.getAdapterItems()).map(item -> item.getCountryCode().getIsoCode()).toList();
    }

    private static int flagOf(View row) {
        // Returns the resource id that Robolectric records for the drawable behind the row's flag
        // image, so it can be compared with R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.country_flag)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void filtersByNameOrDialCodeAndReportsTheTappedCountry() {
        List<CountryCode> chosen = new ArrayList<>();
        // chosen::add acts as the selection listener, so each reported country is added to chosen.
        CountryCodeDialog dialog = new CountryCodeDialog(context, chosen::add, CountryCodeDialog.Mode.VIRTUAL_NUM);
        dialog.show();
        TextView search = dialog.findViewById(R.id.search_country_txt);
        RecyclerView list = dialog.findViewById(R.id.rv_items);

        // The unfiltered list starts with these five countries in exactly this order.
        assertEquals(Arrays.asList("US", "GB", "CA", "AU", "DE"), isoCodes(list));
        // Each row shows its own country's flag; the popular countries are tagged.
        TestDevice.laidOut(list);
        assertEquals(R.drawable.flag_us, flagOf(list.getChildAt(0)));
        assertEquals(R.drawable.flag_gb, flagOf(list.getChildAt(1)));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.popular_indicator).getVisibility());
        // The fifth row, DE, has its popular tag hidden.
        assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.popular_indicator).getVisibility());
        type(search, "kingdom");
        assertEquals(Arrays.asList("GB"), isoCodes(list));
        type(search, "xyz");
        // A term that matches no country shows the no_results view.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.no_results).getVisibility());
        type(search, "+49");
        assertEquals(Arrays.asList("DE"), isoCodes(list));

        // After the "+49" filter the only row is at position 0, so tapping it reports DE and
        // dismisses the dialog.
        tapRow(list, 0);
        assertEquals("DE", chosen.get(0).getIsoCode());
        assertFalse(dialog.isShowing());
    }
}
