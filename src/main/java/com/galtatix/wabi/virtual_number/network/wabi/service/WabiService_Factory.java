/*
 * Dagger factory that builds a WabiService from three providers, taking the context, API and prefs
 * in that order when an instance is requested.
 */
package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.content.Context;

import com.galtatix.wabi.virtual_number.network.wabi.service.api.WabiApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WabiService_Factory implements Factory<WabiService> {
  private final Provider<Context> contextProvider;

  private final Provider<WabiApi> wabiApiProvider;

  private final Provider<WabiPrefs> wabiPrefsProvider;

  public WabiService_Factory(
      Provider<Context> contextProvider,
      Provider<WabiApi> wabiApiProvider,
      Provider<WabiPrefs> wabiPrefsProvider) {
    this.contextProvider = contextProvider;
    this.wabiApiProvider = wabiApiProvider;
    this.wabiPrefsProvider = wabiPrefsProvider;
  }

  @Override
  public WabiService get() {
    // Calls each provider again, so every get returns a new WabiService.
    return provideInstance(contextProvider, wabiApiProvider, wabiPrefsProvider);
  }

  public static WabiService provideInstance(
      Provider<Context> contextProvider,
      Provider<WabiApi> wabiApiProvider,
      Provider<WabiPrefs> wabiPrefsProvider) {
    // Each call builds a new service, and each new service adds its own bus subscription in the
    // constructor.
    return new WabiService(
        contextProvider.get(), wabiApiProvider.get(), wabiPrefsProvider.get());
  }

  public static WabiService_Factory create(
      Provider<Context> contextProvider,
      Provider<WabiApi> wabiApiProvider,
      Provider<WabiPrefs> wabiPrefsProvider) {
    // Only stores the providers; no service is built until get is called.
    return new WabiService_Factory(contextProvider, wabiApiProvider, wabiPrefsProvider);
  }
}
