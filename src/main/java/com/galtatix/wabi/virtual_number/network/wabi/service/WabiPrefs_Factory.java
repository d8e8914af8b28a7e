/*
 * Supplies WabiPrefs to Dagger from a Context provider and a JsonConverterFactory provider. create
 * keeps the providers, and get calls the static provideInstance, which reads each provider once
 * per call.
 */
package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.content.Context;

import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new WabiPrefs from both providers.
 */
public final class WabiPrefs_Factory implements Factory<WabiPrefs> {

  private final Provider<Context> contextProvider;

  private final Provider<JsonConverterFactory> jsonConverterFactoryProvider;


  public WabiPrefs_Factory(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> jsonConverterFactoryProvider) {

    this.contextProvider = contextProvider;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
  }


  @Override
  public WabiPrefs get() {
    return provideInstance(contextProvider, jsonConverterFactoryProvider);
  }

  public static WabiPrefs provideInstance(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> jsonConverterFactoryProvider) {
        // Separate WabiPrefs instances still use the same default SharedPreferences file, because
        // WabiPrefs does not override getSharedPreferences. Their stored values are therefore
        // shared even when the objects are not.
        return new WabiPrefs(contextProvider.get(), jsonConverterFactoryProvider.get());
  }

  public static WabiPrefs_Factory create(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> jsonConverterFactoryProvider) {
    return new WabiPrefs_Factory(contextProvider, jsonConverterFactoryProvider);
  }

}
