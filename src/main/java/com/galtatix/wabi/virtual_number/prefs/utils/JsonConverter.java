/*
 * Stores values of any type as JSON text in rx-preferences by wrapping a Gson TypeAdapter, with
 * absent or unreadable values represented as an empty Optional.
 */
package com.galtatix.wabi.virtual_number.prefs.utils;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.f2prateek.rx.preferences2.Preference;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public class JsonConverter<T> implements Preference.Converter<Optional<T>> {
    private final TypeAdapter<T> adapter;

    public JsonConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @NonNull
    @Override
    public Optional<T> deserialize(@NonNull String serialized) {
        return fromJson(serialized);
    }

    @NonNull
    @Override
    public String serialize(@NonNull Optional<T> value) {
        return toJson(value);
    }

    @NonNull
    public Optional<T> fromJson(@NonNull String serialized) {
        try {
            // ofNullable maps a JSON null to empty, and an IOException from the adapter also gives
            // empty instead of an exception.
            return Optional.ofNullable(adapter.fromJson(serialized));
        } catch (IOException ignored) {
            return Optional.empty();
        }
    }

    @NonNull
    public String toJson(@NonNull Optional<T> value) {
        // An empty Optional hands null to the adapter, so what is stored depends on how that
        // adapter writes null.
        return adapter.toJson(value.orElse(null));
    }
}
