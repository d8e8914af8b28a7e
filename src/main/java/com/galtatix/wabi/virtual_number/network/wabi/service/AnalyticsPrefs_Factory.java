/*
 * Supplies AnalyticsPrefs to Dagger's graph from a Context provider and a JsonConverterFactory
 * provider kept in fields. create wraps the providers, and get delegates to the static
 * provideInstance, which pulls one value from each provider per call.
 */
package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.content.Context;

import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new AnalyticsPrefs from both providers.
 */
public final class AnalyticsPrefs_Factory implements Factory<AnalyticsPrefs> {

  private final Provider<Context> contextProvider;

  private final Provider<JsonConverterFactory> jsonConverterFactoryProvider;


  public AnalyticsPrefs_Factory(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> jsonConverterFactoryProvider) {

    this.contextProvider = contextProvider;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
  }


  @Override
  public AnalyticsPrefs get() {
    return provideInstance(contextProvider, jsonConverterFactoryProvider);
  }

  public static AnalyticsPrefs provideInstance(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> jsonConverterFactoryProvider) {
        // Each call builds a new AnalyticsPrefs, and with it a new AppTrackerPrefs. BasePrefs
        // keeps only the application context of whatever Context the provider returns.
        return new AnalyticsPrefs(contextProvider.get(), jsonConverterFactoryProvider.get());
  }

  public static AnalyticsPrefs_Factory create(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> jsonConverterFactoryProvider) {
    return new AnalyticsPrefs_Factory(contextProvider, jsonConverterFactoryProvider);
  }

}
