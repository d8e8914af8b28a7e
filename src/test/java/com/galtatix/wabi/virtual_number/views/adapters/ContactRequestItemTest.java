/*
 * Binds ContactRequestItem rows to check how the sender number is shown, and runs
 * TimeAgoHeadersAdapter over three dated requests to check the header texts and ids.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.ContactRequest;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

/**
 * Contact request rows and their day headers.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactRequestItemTest {

    /**
     * The user's own number. Its calling code 1 decides which senders are shown in national form.
     */
    private static final String USER_NUMBER = "+14155550100";

    private Context context;
    private PhoneNumberUtil phoneNumberUtil;

    @Before
    public void setUp() {
        // Wrapped in the app theme so the inflated row views can resolve the theme's attributes.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        phoneNumberUtil = PhoneNumberUtil.createInstance(context);
    }

    private ContactRequestItem item(String id, String from, ZonedDateTime receivedAt) {
        // received_at is written with ZonedDateTime's ISO text, so each request keeps the exact
        // time it was given.
        ContactRequest request = new Gson().fromJson("{\"id\":\"" + id + "\",\"from\":{\"phone_number\":\"" + from
                + "\"},\"message\":\"Hi\",\"received_at\":\"" + receivedAt + "\"}", ContactRequest.class);
        return new ContactRequestItem(context, request, null, phoneNumberUtil, USER_NUMBER);
    }

    private ContactRequestItem.ViewHolder bind(ContactRequestItem item) {
        // getViewHolder builds the row view against a throwaway parent, and bindView then fills it
        // with no payloads.
        ContactRequestItem.ViewHolder holder = item.getViewHolder(new FrameLayout(context));
        item.bindView(holder, Collections.emptyList());
        return holder;
    }

    @Test
    public void senderIsNationalFromTheUsersCountryElseInternational() {
        ContactRequestItem.ViewHolder local = bind(item("1", "+14155550123", ZonedDateTime.now()));
        ContactRequestItem.ViewHolder foreign = bind(item("2", "+442079460000", ZonedDateTime.now()));

        // The sender shares the user's calling code, so it is shown in the national form with
        // dashes.
        assertEquals("(415)-555-0123", local.contact_phone.getText().toString());
        assertEquals("+44-20-7946-0000", foreign.contact_phone.getText().toString());
        // A foreign sender also gets a country flag drawable.
        assertNotNull(foreign.country_flag.getDrawable());
    }

    @Test
    public void headersSayTodayYesterdayOrTheDate() {
        ZonedDateTime now = ZonedDateTime.now();
        FastItemAdapter<ContactRequestItem> adapter = new FastItemAdapter<>();
        // The three requests fall on today, yesterday and a fixed past date, one per header case.
        adapter.add(item("1", "+14155550123", now), item("2", "+14155550123", now.minusDays(1)),
                item("3", "+14155550123", ZonedDateTime.of(2024, 5, 1, 12, 0, 0, 0, ZoneId.systemDefault())));
        TimeAgoHeadersAdapter headers = new TimeAgoHeadersAdapter(context);
        headers.setFastAdapter(adapter);

        // The fixed date is written out as month name, day and year.
        String[] expected = {"Today", "Yesterday", "May 1, 2024"};
        for (int position = 0; position < expected.length; position++) {
            // A fresh header holder is made for each position, so no text is left over from the
            // previous one.
            RecyclerView.ViewHolder holder = headers.onCreateHeaderViewHolder(new FrameLayout(context));
            headers.onBindHeaderViewHolder(holder, position);
            assertEquals(expected[position], ((TextView) holder.itemView.findViewById(R.id.header_text)).getText());
            // The sticky-headers decoration draws a header only for an id of 0 or more.
            assertTrue(headers.getHeaderId(position) >= 0);
        }
    }
}
