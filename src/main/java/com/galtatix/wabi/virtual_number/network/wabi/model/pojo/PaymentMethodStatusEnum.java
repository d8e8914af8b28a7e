package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * State of a stored card: a card the bank asks to verify waits until its verify URL is followed.
 * Travels as its lower-case value.
 */
@JsonAdapter(PaymentMethodStatusEnum.Adapter.class)
public enum PaymentMethodStatusEnum {

    AWAITING_VERIFY("awaiting_verify"),
    VERIFIED("verified");

    String value;

    PaymentMethodStatusEnum(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match on the wire value. Unknown or null input returns null rather
     * than throwing.
     */
    public static PaymentMethodStatusEnum fromValue(String value) {
        for (PaymentMethodStatusEnum b : PaymentMethodStatusEnum.values()) {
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
        return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<PaymentMethodStatusEnum> {
        @Override
        public void write(JsonWriter writer, PaymentMethodStatusEnum enums) throws IOException {
            writer.value(enums.getValue());
        }

        @Override
        public PaymentMethodStatusEnum read(JsonReader reader) throws IOException {
            String inputValue = String.valueOf(reader.nextString());
            // An unknown value becomes a null field instead of failing the whole parse.
            return PaymentMethodStatusEnum.fromValue(inputValue);
        }
    }
}
