/*
 * Shows one of the user's virtual phone numbers as a list row. It displays the formatted number
 * with its country flag and a subscription status line. The status is worked out against the
 * supplied reference date: grace period with a credit-card action, active or expired trial with a
 * buy action, or purchased. Row taps and the action button go back to an
 * OnVirtualNumOptionsListener, each passing this item so the receiver can read its package.
 * Holders are recycled, so every bind resets the optional views and reattaches every listener.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.countrycodes.util.CountryUtils;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.BillingErrorEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Subscription;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Trial;
import com.galtatix.wabi.virtual_number.util.DateUtils;
import com.galtatix.wabi.virtual_number.util.PhoneUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.Date;
import java.util.List;

public class VirtualNumItem extends AbstractItem<VirtualNumItem, VirtualNumItem.ViewHolder> {
    private final OnVirtualNumOptionsListener listener;
    private final Context context;
    private final PhonePackage phonePackage;
    /**
     * Reference moment for every day count and trial check in bindStatus.
     */
    private Date date;
    private final PhoneNumberUtil phoneNumberUtil;

    public VirtualNumItem(Context context, PhonePackage phonePackage, Date date,
                          OnVirtualNumOptionsListener listener, PhoneNumberUtil phoneNumberUtil) {
        this.listener = listener;
        this.context = context;
        this.phonePackage = phonePackage;
        this.date = date;
        this.phoneNumberUtil = phoneNumberUtil;
    }

    public PhonePackage getPhonePackage() {
        return phonePackage;
    }

    @Override
    public int getType() {
        // All VirtualNumItems report the same view type, so their holders are recycled among one
        // another.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_virtual_num;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        bindContent(holder);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.phone_number) TextView phone_number;
        @BindView(R.id.status_text_title) TextView status_text_title;
        @BindView(R.id.status_text_subtitle) TextView status_text_subtitle;
        @BindView(R.id.status_error) TextView status_error;
        @BindView(R.id.status_note) TextView status_note;
        @BindView(R.id.num_settings) View num_settings;
        @BindView(R.id.status_action) TextView status_action;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * status_title and note are string resource ids; a null subtitle or note hides that view.
         * The colour applies to both the title and the subtitle.
         */
        public void showStatus(int status_title, String subtitle, int statusColor, Integer note) {

            status_text_title.setText(status_title);
            status_text_title.setTextColor(statusColor);
            if (subtitle!=null) {
                status_text_subtitle.setVisibility(View.VISIBLE);
                status_text_subtitle.setText(subtitle);
                status_text_subtitle.setTextColor(statusColor);
            } else {
                status_text_subtitle.setVisibility(View.GONE);
            }
            if (note!=null) {
                status_note.setVisibility(View.VISIBLE);
                status_note.setText(note);
            } else {
                status_note.setVisibility(View.GONE);
            }
        }
    }

    private void bindContent(final ViewHolder viewHolder) {
        // Listeners are set again on each bind, and the lambdas capture this item, so a recycled
        // holder calls back with the item it now shows.
        viewHolder.num_settings.setOnClickListener(v -> {
            if (listener != null) listener.onSettingsClick(this);
        });
        viewHolder.phone_number.setOnClickListener(v -> {
            if (listener != null) listener.onPhoneNumberClick(this);
        });

        // Set phone number
        viewHolder.phone_number.setText(PhoneUtils.formatInternational(phonePackage.getPhoneNumber().getNumber(), phoneNumberUtil));

        // Set Flag
        String countryCode = phonePackage.getPhoneNumber().getCountryCode();
        // The country code picks the flag, which is drawn as the left compound drawable of the
        // number text.
        CountryCode country = CountryUtils.findCountryCode(context, countryCode);
        int flagResId = CountryUtils.getFlagResId(country);
        viewHolder.phone_number.setCompoundDrawablesWithIntrinsicBounds(flagResId, 0, 0, 0);


        bindStatus(viewHolder, phonePackage.getSubscription(), date);
    }

    private void bindStatus(ViewHolder viewHolder, Subscription subscription, Date date) {
        // Clears state left by whatever item this recycled holder showed before; the branches
        // below turn on only what applies.
        viewHolder.status_note.setVisibility(View.GONE);
        viewHolder.status_error.setVisibility(View.GONE);

        viewHolder.status_action.setVisibility(View.GONE);
        viewHolder.status_action.setOnClickListener(null);

        // Grace period comes first. The trial block below can still run afterwards and replace the
        // action button, but it leaves the grace status in place.
        if (subscription.getGraceEnd().isPresent()) {
            viewHolder.status_action.setVisibility(View.VISIBLE);
            viewHolder.status_action.setText(R.string.update_credit_card);
            viewHolder.status_action.setOnClickListener(v -> {
                if (listener != null) listener.onUpdateCreditCardClick(this);
            });


            // Days from the reference date to the grace end. For example, 3 gives the plural "days
            // left" text, and 0 shows "expired".
            int days = DateUtils.daysBetween(date, subscription.getGraceEnd().get());
            viewHolder.showStatus(R.string.active_grace, formatDaysLeft(days), ContextCompat.getColor(context, R.color.red_dark), R.string.grace_note);


            if (subscription.getBillingError().isPresent()) {
                viewHolder.status_error.setVisibility(View.VISIBLE);

                BillingErrorEnum billingError = subscription.getBillingError().get();
                // Only these two billing errors have a message; status_error was made visible just
                // above.
                switch (billingError) {
                    case NO_PAYMENT_METHOD:
                        viewHolder.status_error.setText(R.string.error_no_valid_payment_method);
                    break;

                    case CHARGE_FAILED:
                        viewHolder.status_error.setText(R.string.error_charge_fail);
                    break;
                }
            } else {
                viewHolder.status_error.setVisibility(View.GONE);
            }
        }


        // Runs after the grace block. A trial in grace therefore shows the grace status with the
        // buy-number action instead of update-credit-card.
        if (subscription.isTrial()) {
            viewHolder.status_action.setVisibility(View.VISIBLE);
            viewHolder.status_action.setText(R.string.buy_number);
            viewHolder.status_action.setOnClickListener(v -> {
                if (listener != null) listener.onBuyNumberClick(this);
            });

            if (!subscription.getGraceEnd().isPresent()) {
                // A trial subscription is expected to carry trial usage here; its status is shown
                // only when no grace period is set.
                Trial trial = subscription.getUsage().getTrial().get();
                if (trial.isActive(date)) {
                    viewHolder.showStatus(R.string.active_trial,
                                          formatDaysLeft(trial.daysLeft(date)),
                                          ContextCompat.getColor(context, R.color.orange_light), null);
                } else {
                    viewHolder.showStatus(R.string.trial_expired, null, ContextCompat.getColor(context, R.color.red_dark), null);
                }
            }

        } else if (subscription.isPurchased()) {
            // A purchased number in grace keeps the red grace status set above; otherwise it shows
            // the green active state.
            if (!subscription.getGraceEnd().isPresent()) {
                viewHolder.showStatus(R.string.active_purchased, null, ContextCompat.getColor(context, R.color.green_dark), null);
            }
        }
    }

    @NonNull
    private String formatDaysLeft(int days) {
        return days==0 ? context.getString(R.string.expired) :
                days==1 ? context.getString(R.string.last_day_left) :
                        context.getResources().getQuantityString(R.plurals.days_left, days, days);
    }

    /**
     * Each callback gets the item itself, so the receiver can call getPhonePackage to know which
     * number was tapped.
     */
    public interface OnVirtualNumOptionsListener {
        void onSettingsClick(VirtualNumItem item);
        void onUpdateCreditCardClick(VirtualNumItem item);
        void onBuyNumberClick(VirtualNumItem item);
        void onPhoneNumberClick(VirtualNumItem item);
    }
}
