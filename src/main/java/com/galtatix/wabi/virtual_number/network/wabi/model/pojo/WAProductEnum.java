/*
 * Names the two product kinds and the short JSON strings that stand for them. Gson uses the nested
 * Adapter through @JsonAdapter, so the wire form is the value string, not the constant name.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(WAProductEnum.Adapter.class)
public enum WAProductEnum {

    WHATSAPP("wa"),
    WHATSAPP_BUSINESS("wab");

    String value;

    WAProductEnum(String value) {
        this.value = value;
    }

    /**
     * The match is whole-string, so "wa" gives WHATSAPP and "wab" gives WHATSAPP_BUSINESS, with no
     * prefix overlap. Any other input, including null, returns null.
     */
    public static WAProductEnum fromValue(String value) {
        for (WAProductEnum            b : WAProductEnum           .values()) {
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

    public static class Adapter extends TypeAdapter<WAProductEnum> {
        @Override
        public void write(JsonWriter writer, WAProductEnum enums) throws IOException {
            writer.value(enums.getValue());
        }

        @Override
        public WAProductEnum read(JsonReader reader) throws IOException {
            // An unknown string yields null, and Gson stores that null as the field value.
            String inputValue = String.valueOf(reader.nextString());
            return WAProductEnum.fromValue(inputValue);
        }
    }
}
