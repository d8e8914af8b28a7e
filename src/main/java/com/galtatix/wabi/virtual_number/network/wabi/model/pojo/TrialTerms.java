package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Terms of an offer's free trial: its length in days, and whether a card must be on file first.
 */
public class TrialTerms implements Serializable {

    @SerializedName("days")
    private int number;

    @SerializedName("billing_required")
    private boolean billingRequired;

    /**
     * The trial length in days.
     */
    public int getNumber() {
        return number;
    }

    public boolean isBillingRequired() {
        return billingRequired;
    }

    public void setBillingRequired(boolean billingRequired) {
        this.billingRequired = billingRequired;
    }

    @Override
    public String toString() {
        return "TrialTerms{days=" + number + ", billingRequired=" + billingRequired + '}';
    }
}
