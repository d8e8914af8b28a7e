package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * What address a number's provider requires from its owner: none, any, one in the number's
 * locality, one in its country, or one outside it. Travels as its lower-case value.
 */
@JsonAdapter(AddressRequirementEnum.Adapter.class)
public enum AddressRequirementEnum {

    NONE("none"),
    ANY("any"),
    LOCAL_PREFIX("local_prefix"),
    LOCAL_COUNTRY("local_country"),
    FOREIGN("foreign");

    String value;

    AddressRequirementEnum(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match on the wire value. Unknown or null input returns null rather
     * than throwing.
     */
    public static AddressRequirementEnum fromValue(String value) {
        for (AddressRequirementEnum b : AddressRequirementEnum.values()) {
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

    public static class Adapter extends TypeAdapter<AddressRequirementEnum> {
        @Override
        public void write(JsonWriter writer, AddressRequirementEnum enums) throws IOException {
            writer.value(enums.getValue());
        }

        @Override
        public AddressRequirementEnum read(JsonReader reader) throws IOException {
            String inputValue = String.valueOf(reader.nextString());
            // An unknown value becomes a null field instead of failing the whole parse.
            return AddressRequirementEnum.fromValue(inputValue);
        }
    }
}
