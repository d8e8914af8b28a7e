/*
 * Lists the two ways a code can be delivered, sms or voice, and maps each to its lowercase JSON
 * string. The @JsonAdapter annotation makes Gson use Adapter, which writes getValue() and reads
 * back through fromValue.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(WACodeMethodEnum.Adapter.class)
public enum WACodeMethodEnum {

    SMS("sms"),
    VOICE("voice");

    String value;

    WACodeMethodEnum(String value) {
        this.value = value;
    }

    /**
     * Scans every constant for an exact, case-sensitive match: "voice" gives VOICE, while "SMS" or
     * any unknown text gives null.
     */
    public static WACodeMethodEnum fromValue(String value) {
        for (WACodeMethodEnum            b : WACodeMethodEnum           .values()) {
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

    public static class Adapter extends TypeAdapter<WACodeMethodEnum> {
        @Override
        public void write(JsonWriter writer, WACodeMethodEnum enums) throws IOException {
            writer.value(enums.getValue());
        }

        @Override
        public WACodeMethodEnum read(JsonReader reader) throws IOException {
            // A JSON string the enum does not know becomes null rather than an error, so callers
            // must allow for a missing method.
            String inputValue = String.valueOf(reader.nextString());
            return WACodeMethodEnum.fromValue(inputValue);
        }
    }
}
