package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * The user's billing: the stored card, if any. The field stays package-private for
 * UserBilling$$Parcelable.
 */
@Parcel
public class UserBilling implements Serializable {

    @SerializedName("payment_method")
    PaymentMethod paymentMethod;

    public Optional<PaymentMethod> getPaymentMethod() {
        return Optional.ofNullable(paymentMethod);
    }

    /**
     * Forgets the card in this local copy only.
     */
    public void clearPaymentMethod() {
        paymentMethod = null;
    }

    @Override
    public String toString() {
        return "UserBilling{paymentMethod=" + paymentMethod + '}';
    }
}
