/*
 * Builds Canada's area codes through AreaCodesHelper, shows them in an AreaCodeDialog, and drives
 * its search field and list with the type and tapRow helpers from the country-picker test. Each
 * listener callback appends to the shared calls list, so a test can check which callback fired and
 * in what order, then confirm that the dialog closed itself. The showAny flag adds an extra first
 * row, which raises the row count from four to five.
 */
package com.galtatix.wabi.virtual_number.components.areacodepicker;

import static com.galtatix.wabi.virtual_number.components.countrycodepicker.CountryCodeDialogTest.tapRow;
import static com.galtatix.wabi.virtual_number.components.countrycodepicker.CountryCodeDialogTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCode;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCodesHelper;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCodesLoaderFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The area-code picker with Canada's bundled codes.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaCodeDialogTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Records each callback in arrival order: a picked code adds its prefix and a cancel adds
     * "any". JUnit makes a new instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<String> calls = new ArrayList<>();

    private AreaCodeDialog show(boolean showAny) {
        // blockingGet waits for the loader, so the dialog is built with the full list before show
        // is called.
        List<AreaCode> codes = new AreaCodesHelper(context, new Gson(), new AreaCodesLoaderFactory())
                .getAreaCodes("CA").blockingGet();
        AreaCodeDialog dialog = new AreaCodeDialog(context, showAny, new AreaCodeDialog.OnAreaCodeSelectedListener() {
            @Override
            public void onAreaCodeSelected(AreaCode areaCode) {
                calls.add(areaCode.getCodePrefix());
            }

            @Override
            public void onDialogCancelled() {
                // The any row reports through onDialogCancelled, so this listener cannot tell
                // choosing any from cancelling.
                calls.add("any");
            }
        }, codes);
        dialog.show();
        return dialog;
    }

    @Test
    public void filtersByPlaceOrPrefixAndReportsThePickedCode() {
        AreaCodeDialog dialog = show(false);
        RecyclerView list = dialog.findViewById(R.id.rv_items);

        // Unfiltered, the list holds the four bundled Canadian codes; "ontario" then narrows it to
        // one row.
        assertEquals(4, list.getAdapter().getItemCount());
        type(dialog.findViewById(R.id.search_area_code_txt), "ontario");
        assertEquals(1, list.getAdapter().getItemCount());
        // The search accepts a leading plus sign: "+604" leaves the 604 row at position 0, and
        // tapping it records "604".
        type(dialog.findViewById(R.id.search_area_code_txt), "+604");
        tapRow(list, 0);

        assertEquals(Arrays.asList("604"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anyRowComesFirstAndReportsNoChoice() {
        AreaCodeDialog dialog = show(true);
        RecyclerView list = dialog.findViewById(R.id.rv_items);

        // With showAny the extra row sits at position 0, which makes five rows, and tapping it
        // records "any" rather than a prefix.
        assertEquals(5, list.getAdapter().getItemCount());
        tapRow(list, 0);

        assertEquals(Arrays.asList("any"), calls);
        assertFalse(dialog.isShowing());
    }
}
