/*
 * Holds the names of updates that can be reported, currently one constant, each paired with the
 * exact string used in JSON. Through @JsonAdapter, Gson serializes a constant as its value string
 * and parses a string back with fromValue.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(WAUpdateNameEnum.Adapter.class)
public enum WAUpdateNameEnum {

    ACTIVITY_VERIFY_SMS_BEFORE_RESUME("activity_verify_sms_before_resume");

    String value;

    WAUpdateNameEnum(String value) {
        this.value = value;
    }

    /**
     * With one constant, only "activity_verify_sms_before_resume" maps to a value; any other text,
     * or a change in letter case, returns null.
     */
    public static WAUpdateNameEnum fromValue(String value) {
        for (WAUpdateNameEnum            b : WAUpdateNameEnum           .values()) {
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
        // Returning the wire string means string concatenation, as in
        // WhatsappUpdateRequest.toString, shows the JSON form.
        return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<WAUpdateNameEnum> {
        @Override
        public void write(JsonWriter writer, WAUpdateNameEnum enums) throws IOException {
            writer.value(enums.getValue());
        }

        @Override
        public WAUpdateNameEnum read(JsonReader reader) throws IOException {
            // An unrecognized name is read as null rather than failing the whole parse.
            String inputValue = String.valueOf(reader.nextString());
            return WAUpdateNameEnum.fromValue(inputValue);
        }
    }
}
