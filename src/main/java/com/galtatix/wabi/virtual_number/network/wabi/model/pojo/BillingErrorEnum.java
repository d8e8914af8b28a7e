/*
 * Converts the billing-error values the server sends to enum constants and back. Gson's Adapter
 * writes getValue and reads through fromValue, so the constant names never reach the wire.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Why a subscription in grace could not be charged. Travels as its lower-case value.
 */
@JsonAdapter(BillingErrorEnum.Adapter.class)
public enum BillingErrorEnum {

    NO_PAYMENT_METHOD("no_payment_method"),
    CHARGE_FAILED("charge_failed");

    String value;

    BillingErrorEnum(String value) {
        this.value = value;
    }

    /**
     * Compares each constant's value with the input, case-sensitively: "charge_failed" gives
     * CHARGE_FAILED, while "Charge_Failed" or null gives null.
     */
    public static BillingErrorEnum fromValue(String value) {
        for (BillingErrorEnum b : BillingErrorEnum.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Gives the wire value, so Subscription.toString prints billingError=charge_failed rather
        // than the constant name.
        return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<BillingErrorEnum> {
        @Override
        public void write(JsonWriter writer, BillingErrorEnum enums) throws IOException {
            writer.value(enums.getValue());
        }

        @Override
        public BillingErrorEnum read(JsonReader reader) throws IOException {
            String inputValue = String.valueOf(reader.nextString());
            // An unknown value becomes a null field instead of failing the whole parse.
            return BillingErrorEnum.fromValue(inputValue);
        }
    }
}
