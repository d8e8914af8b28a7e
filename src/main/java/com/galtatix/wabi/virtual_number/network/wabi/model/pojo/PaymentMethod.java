package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A card: the app sends brand, last four digits and the card token; the server adds the status
 * and, while the bank asks for verification, the URL that verifies it.
 */
public class PaymentMethod implements Serializable {

    @SerializedName("brand")
    private String brand;

    @SerializedName("last4")
    private String last4;

    @SerializedName("token")
    private String token;

    @SerializedName("status")
    private PaymentMethodStatusEnum status;

    @SerializedName("verify_url")
    private String verifyUrl;

    public PaymentMethod(String brand, String last4, String token) {
        this.brand = brand;
        this.last4 = last4;
        this.token = token;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * The card as shown to its owner, for example "Visa •••• 4242".
     */
    public String getName() {
        return brand + " \u2022\u2022\u2022\u2022 " + last4;
    }

    public PaymentMethodStatusEnum getStatus() {
        return status;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    @Override
    public String toString() {
        return "PaymentMethod{brand='" + brand + "', last4='" + last4 + "', status=" + status + '}';
    }
}
