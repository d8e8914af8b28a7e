package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Body part of POST user that sets the card. A null payment method removes the stored one.
 */
public class BillingUpdate {

    @SerializedName("payment_method")
    private PaymentMethod paymentMethod;

    @SerializedName("default_payment_enabled")
    private Boolean defaultPaymentEnabled;

    public BillingUpdate(PaymentMethod paymentMethod, Boolean defaultPaymentEnabled) {
        this.paymentMethod = paymentMethod;
        this.defaultPaymentEnabled = defaultPaymentEnabled;
    }

    @Override
    public String toString() {
        return "BillingUpdate{paymentMethod=" + paymentMethod + ", defaultPaymentEnabled=" + defaultPaymentEnabled + '}';
    }
}
