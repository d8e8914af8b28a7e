/*
 * Dagger factory that builds a JsonConverterFactory from an injected Gson provider.
 */
package com.galtatix.wabi.virtual_number.prefs.utils;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonConverterFactory_Factory implements Factory<JsonConverterFactory> {
    private final Provider<Gson> gsonProvider;

    public JsonConverterFactory_Factory(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    @Override
    public JsonConverterFactory get() {
        // Each call builds a new JsonConverterFactory with its own empty cache. Any sharing has to
        // come from a scope set where this factory is bound.
        return newInstance(gsonProvider);
    }

    public static JsonConverterFactory_Factory create(Provider<Gson> _gsonProvider) { return new JsonConverterFactory_Factory(_gsonProvider); }

    public static JsonConverterFactory newInstance(Provider<Gson> _gsonProvider) {
        // The Gson is resolved from its provider at construction time, not when the factory object
        // is created.
        return new JsonConverterFactory(_gsonProvider.get());
    }
}
