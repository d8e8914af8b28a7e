/*
 * Hands out one JsonConverter per class, caching each converter built from the shared Gson.
 */
package com.galtatix.wabi.virtual_number.prefs.utils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsonConverterFactory {
    private final Map<Class, JsonConverter<?>> converters = new LinkedHashMap<>();
    private final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Returns {@link JsonConverter} for given {@code type}.
     */
    @SuppressWarnings("unchecked")
    public <T> JsonConverter<T> converterFor(Class<T> type) {
        // The lock is held only for the lookup. Gson builds the adapter outside it.
        synchronized (converters) {
            final JsonConverter<T> converter = (JsonConverter<T>) converters.get(type);
            if (converter != null)
                return converter;
        }

        // Two threads that miss at the same time each build a converter, and the later put
        // replaces the earlier one. Both converters wrap an adapter for the same type, so either
        // caller still gets one that works.
        final JsonConverter<T> newConverter = new JsonConverter<T>(gson.getAdapter(type));
        synchronized (converters) {
            converters.put(type, newConverter);
        }
        return newConverter;
    }
}
