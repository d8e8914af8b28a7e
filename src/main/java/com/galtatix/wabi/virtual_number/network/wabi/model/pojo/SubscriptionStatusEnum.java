/*
 * Maps a subscription state to and from the lower-case string that stands for it in JSON. Gson
 * uses the nested Adapter for every field of this type, and the Adapter relies on getValue to
 * write a state and on fromValue to read one.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * State of a package's subscription. Travels as its lower-case value.
 */
@JsonAdapter(SubscriptionStatusEnum.Adapter.class)
public enum SubscriptionStatusEnum {

    TRIAL("trial"),
    PURCHASED("purchased"),
    RELEASED("released");

    String value;

    SubscriptionStatusEnum(String value) {
        this.value = value;
    }

    public static SubscriptionStatusEnum fromValue(String value) {
        for (SubscriptionStatusEnum b : SubscriptionStatusEnum.values()) {
            // Matching is exact and case-sensitive, so "Trial" matches no constant, and neither
            // does a null argument.
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        // Reached for any string that no constant's value equals, so callers must handle null.
        return null;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<SubscriptionStatusEnum> {
        @Override
        public void write(JsonWriter writer, SubscriptionStatusEnum enums) throws IOException {
            writer.value(enums.getValue());
        }

        @Override
        public SubscriptionStatusEnum read(JsonReader reader) throws IOException {
            String inputValue = String.valueOf(reader.nextString());
            // An unknown value becomes a null field instead of failing the whole parse.
            return SubscriptionStatusEnum.fromValue(inputValue);
        }
    }
}
