package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Status of every API response. Gson uses Adapter wherever this enum appears, so the wire form is
 * the lower-case value, not the constant name.
 */
@JsonAdapter(ResponseStatusEnum.Adapter.class)
public enum ResponseStatusEnum {

    SUCCESS("success"),
    ERROR("error");

    String value;

    ResponseStatusEnum(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match on the wire value. Unknown or null input returns null rather
     * than throwing.
     */
    public static ResponseStatusEnum fromValue(String value) {
        for (ResponseStatusEnum b : ResponseStatusEnum.values()) {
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

    public static class Adapter extends TypeAdapter<ResponseStatusEnum> {
        @Override
        public void write(JsonWriter writer, ResponseStatusEnum enums) throws IOException {
            writer.value(enums.getValue());
        }

        @Override
        public ResponseStatusEnum read(JsonReader reader) throws IOException {
            String inputValue = String.valueOf(reader.nextString());
            // An unknown value becomes a null field instead of failing the whole parse.
            return ResponseStatusEnum.fromValue(inputValue);
        }
    }
}
