package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.ZonedDateTime;

import java.io.Serializable;
import java.util.Date;

/**
 * A package's subscription: trial, purchased or released. While a charge is overdue it is in grace
 * until grace_end (ISO-8601), with the billing error that caused it.
 */
public class Subscription implements Serializable {

    @SerializedName("status")
    private SubscriptionStatusEnum status;

    @SerializedName("grace_end")
    private String graceEnd;

    @SerializedName("billing_error")
    private BillingErrorEnum billingError;

    @SerializedName("usage")
    private Usage usage;

    public SubscriptionStatusEnum getStatus() {
        return status;
    }

    public boolean isTrial() {
        return status == SubscriptionStatusEnum.TRIAL;
    }

    public boolean isPurchased() {
        return status == SubscriptionStatusEnum.PURCHASED;
    }

    public boolean isReleased() {
        return status == SubscriptionStatusEnum.RELEASED;
    }

    /**
     * Present only while the subscription is in grace.
     */
    public Optional<Date> getGraceEnd() {
        return graceEnd == null ? Optional.<Date>empty()
                : Optional.of(DateTimeUtils.toDate(ZonedDateTime.parse(graceEnd).toInstant()));
    }

    public Optional<BillingErrorEnum> getBillingError() {
        return Optional.ofNullable(billingError);
    }

    public Usage getUsage() {
        return usage;
    }

    /**
     * What the subscription has used so far; the trial is present once one was given.
     */
    public static class Usage implements Serializable {

        @SerializedName("trial")
        private Trial trial;

        public Optional<Trial> getTrial() {
            return Optional.ofNullable(trial);
        }

        @Override
        public String toString() {
            return "Usage{trial=" + trial + '}';
        }
    }

    @Override
    public String toString() {
        return "Subscription{status=" + status + ", graceEnd='" + graceEnd + "', billingError=" + billingError + ", usage=" + usage + '}';
    }
}
