/*
 * Builds FCMMessagesHandler instances from providers of Gson and WabiService. get() queries both
 * providers again on each call and so constructs a new handler every time. provideInstance does
 * the same work without a factory object, and create only wraps the two providers.
 */
package com.galtatix.wabi.virtual_number.fcm.handler;

import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCMMessagesHandler_Factory implements Factory<FCMMessagesHandler> {
    /**
     * Providers are stored instead of values, so each get() resolves its dependencies at call
     * time.
     */
    private final Provider<Gson> gsonProvider;

    private final Provider<WabiService> wabiServiceProvider;

    public FCMMessagesHandler_Factory(Provider<Gson> gsonProvider, Provider<WabiService> wabiServiceProvider) {
        this.gsonProvider = gsonProvider;
        this.wabiServiceProvider = wabiServiceProvider;
    }

    @Override
    public FCMMessagesHandler get() {
        return provideInstance(gsonProvider, wabiServiceProvider);
    }

    public static FCMMessagesHandler provideInstance(Provider<Gson> gsonProvider, Provider<WabiService> wabiServiceProvider) {
        // Arguments are fetched in the constructor's order, Gson first, then WabiService.
        return new FCMMessagesHandler(gsonProvider.get(), wabiServiceProvider.get());
    }

    public static FCMMessagesHandler_Factory create(Provider<Gson> gsonProvider, Provider<WabiService> wabiServiceProvider) {
        return new FCMMessagesHandler_Factory(gsonProvider, wabiServiceProvider);
    }
}
