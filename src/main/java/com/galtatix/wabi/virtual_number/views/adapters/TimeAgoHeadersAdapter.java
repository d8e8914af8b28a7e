/*
 * Builds the date section headers for a sticky-header list of contact requests. Each row's
 * received time is moved to the device time zone, and rows on the same local day share one header.
 * That header reads "today", "yesterday" or a long localized date. getHeaderId and
 * onBindHeaderViewHolder both read the wrapped fast adapter's item at the same position, so both
 * must use the same zone and the same idea of a day. Otherwise one header group could show labels
 * meant for different days.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtatix.wabi.virtual_number.R;
import com.mikepenz.fastadapter.IItem;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;
import org.threeten.bp.temporal.ChronoUnit;

public class TimeAgoHeadersAdapter extends StickyHeaderAdapter{
    private final Context context;

    public TimeAgoHeadersAdapter(Context context) {
        this.context = context;
    }

    /**
     * Items whose local dates format to the same string share a header id and so one header. Items
     * that are not ContactRequestItem (the paging row) get -1: no header.
     */
    @Override
    public long getHeaderId(int position) {
        IItem item = this.getFastAdapter().getItem(position);

        if (item instanceof ContactRequestItem) {
            // Same instant, shown in the device zone, so the calendar day matches what the user
            // sees rather than the server's zone.
            ZonedDateTime dateTime = ((ContactRequestItem) item).getContactRequest().getReceivedAt()
                    .withZoneSameInstant(ZoneId.systemDefault());

            // The ISO yyyy-MM-dd form depends only on the local date, so every time on one day
            // gives the same string.
            String text = dateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);

            // The sticky-headers library draws no header for a negative id, so the hash is taken
            // as unsigned.
            return text.hashCode() & 0xffffffffL;
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_date_header, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the header
        // TextView is looked up again on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = holder.itemView.findViewById(R.id.header_text);

        IItem item = getFastAdapter().getItem(position);
        if (item instanceof ContactRequestItem) {
            ZonedDateTime dateTime = ((ContactRequestItem) item).getContactRequest().getReceivedAt()
                    .withZoneSameInstant(ZoneId.systemDefault());

            // Both times are cut to the start of their day in one zone before counting days. A
            // request at 23:59 yesterday seen at 00:01 today counts as 1 day, not 0, even though
            // only two minutes passed.
            ZonedDateTime now = ZonedDateTime.now().withZoneSameInstant(ZoneId.systemDefault());
            ZonedDateTime startOfDay = dateTime.toLocalDate().atStartOfDay(now.getZone());
            ZonedDateTime startOfToday = now.toLocalDate().atStartOfDay(now.getZone());
            long daysBetween = ChronoUnit.DAYS.between(startOfDay, startOfToday);

            // Any other count falls to the long date, including a negative count when the received
            // time is later than the device clock.
            String text = daysBetween == 0 ? context.getString(R.string.today) :
                    daysBetween == 1 ? context.getString(R.string.yesterday) :
                            dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG));

            textView.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        // Mirrors the row count, so header positions line up one to one with list positions.
        return getFastAdapter().getItemCount();
    }
}
