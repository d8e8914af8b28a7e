/*
 * Holds the update types that can be sent, currently only the app-state type, each tied to its
 * JSON string. Gson goes through the nested Adapter given by @JsonAdapter, writing getValue() and
 * reading through fromValue.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(WAUpdateTypeEnum.Adapter.class)
public enum WAUpdateTypeEnum {

    APP_STATE("app_state");

    String value;

    WAUpdateTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Matching is exact: "app_state" gives APP_STATE, while "App_State", "" or null give null.
     */
    public static WAUpdateTypeEnum fromValue(String value) {
        for (WAUpdateTypeEnum            b : WAUpdateTypeEnum           .values()) {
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

    public static class Adapter extends TypeAdapter<WAUpdateTypeEnum> {
        @Override
        public void write(JsonWriter writer, WAUpdateTypeEnum enums) throws IOException {
            writer.value(enums.getValue());
        }

        @Override
        public WAUpdateTypeEnum read(JsonReader reader) throws IOException {
            // Unknown text is mapped to null, so a field of this type can end up null after
            // parsing.
            String inputValue = String.valueOf(reader.nextString());
            return WAUpdateTypeEnum.fromValue(inputValue);
        }
    }
}
