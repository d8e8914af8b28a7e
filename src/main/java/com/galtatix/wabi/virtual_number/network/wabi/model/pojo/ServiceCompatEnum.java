package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A service a virtual number is known to work with. Travels as the same short product values as
 * WAProductEnum, "ml" for Mercado Libre.
 */
@JsonAdapter(ServiceCompatEnum.Adapter.class)
public enum ServiceCompatEnum {

    WHATSAPP("wa"),
    WHATSAPP_BUSINESS("wab"),
    MERCADO_LIBRE("ml");

    String value;

    ServiceCompatEnum(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match on the wire value. Unknown or null input returns null rather
     * than throwing.
     */
    public static ServiceCompatEnum fromValue(String value) {
        for (ServiceCompatEnum b : ServiceCompatEnum.values()) {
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

    public static class Adapter extends TypeAdapter<ServiceCompatEnum> {
        @Override
        public void write(JsonWriter writer, ServiceCompatEnum enums) throws IOException {
            writer.value(enums.getValue());
        }

        @Override
        public ServiceCompatEnum read(JsonReader reader) throws IOException {
            String inputValue = String.valueOf(reader.nextString());
            // An unknown value becomes a null field instead of failing the whole parse.
            return ServiceCompatEnum.fromValue(inputValue);
        }
    }
}
