/*
 * Binds VirtualNumItem rows for a US number against a fixed now, and checks the formatted number
 * plus the title, subtitle and action shown for each trial state.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.google.gson.Gson;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The number rows of the account tab, one per subscription state.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualNumItemTest {

    /** 2019-03-01T00:00:00Z, the "now" every row is bound against. */
    private static final Date NOW = new Date(1551398400000L);

    /**
     * Themed so the row layout's theme attributes resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Only the subscription JSON differs between rows; the number, the package id and NOW stay
     * fixed.
     */
    private VirtualNumItem.ViewHolder bind(String subscription) {
        PhonePackage phonePackage = new Gson().fromJson("{\"id\":\"p1\",\"phone_number\":{\"number\":\"+14155550123\","
                + "\"country_code\":\"US\"},\"subscription\":" + subscription + "}", PhonePackage.class);
        VirtualNumItem item = new VirtualNumItem(context, phonePackage, NOW, null, PhoneNumberUtil.createInstance(context));
        VirtualNumItem.ViewHolder holder = item.getViewHolder(new FrameLayout(context));
        item.bindView(holder, Collections.emptyList());
        return holder;
    }

    /**
     * A subtitle or action that is not visible is compared as null, so an expected null means the
     * view is hidden.
     */
    private static void assertStatus(VirtualNumItem.ViewHolder holder, String title, String subtitle, String action) {
        assertEquals(title, holder.status_text_title.getText().toString());
        assertEquals(subtitle, holder.status_text_subtitle.getVisibility() == View.VISIBLE
                ? holder.status_text_subtitle.getText().toString() : null);
        assertEquals(action, holder.status_action.getVisibility() == View.VISIBLE
                ? holder.status_action.getText().toString() : null);
    }

    @Test
    public void trialShowsDaysLeftUntilItExpires() {
        // The end is three days after NOW, giving "3 days left". The expired trial ended two days
        // before NOW.
        VirtualNumItem.ViewHolder active = bind("{\"status\":\"trial\",\"usage\":{\"trial\":{\"end_date\":\"2019-03-04T00:00:00Z\"}}}");
        VirtualNumItem.ViewHolder expired = bind("{\"status\":\"trial\",\"usage\":{\"trial\":{\"end_date\":\"2019-02-27T00:00:00Z\"}}}");

        // The number is shown in the international form with dashes.
        assertEquals("+1-415-555-0123", active.phone_number.getText().toString());
        assertStatus(active, "Free trial", "3 days left", context.getString(R.string.buy_number));
        // An expired trial shows no subtitle but still offers the buy action.
        assertStatus(expired, "Trial expired", null, context.getString(R.string.buy_number));
    }
}
