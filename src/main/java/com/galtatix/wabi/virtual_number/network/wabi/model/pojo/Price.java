package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * An amount in a currency; unit is the ISO 4217 code, for example "usd".
 */
public class Price implements Serializable {

    @SerializedName("sum")
    private float sum;

    @SerializedName("unit")
    private String unit;

    public float getSum() {
        return sum;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The amount in the device locale's currency format, for example "$4.99".
     */
    public String toFriendlyName() {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(unit.toUpperCase(Locale.US)));
        return format.format(sum);
    }

    @Override
    public String toString() {
        return "Price{sum=" + sum + ", unit='" + unit + "'}";
    }
}
