package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Folder of a contact request. toString gives the wire value, so Retrofit sends it as such in a
 * query, and Gson uses Adapter for bodies.
 */
@JsonAdapter(FolderEnum.Adapter.class)
public enum FolderEnum {

    INBOX("inbox"),
    ARCHIVE("archive");

    String value;

    FolderEnum(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match on the wire value. Unknown or null input returns null rather
     * than throwing.
     */
    public static FolderEnum fromValue(String value) {
        for (FolderEnum b : FolderEnum.values()) {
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

    public static class Adapter extends TypeAdapter<FolderEnum> {
        @Override
        public void write(JsonWriter writer, FolderEnum enums) throws IOException {
            writer.value(enums.getValue());
        }

        @Override
        public FolderEnum read(JsonReader reader) throws IOException {
            String inputValue = String.valueOf(reader.nextString());
            // An unknown value becomes a null field instead of failing the whole parse.
            return FolderEnum.fromValue(inputValue);
        }
    }
}
