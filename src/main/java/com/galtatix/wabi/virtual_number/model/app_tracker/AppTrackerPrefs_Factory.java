/*
 * Supplies AppTrackerPrefs for dependency injection, resolving a Context and a
 * JsonConverterFactory through providers held from construction.
 */
package com.galtatix.wabi.virtual_number.model.app_tracker;

import android.content.Context;

import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new AppTrackerPrefs from both providers.
 */
public final class AppTrackerPrefs_Factory implements Factory<AppTrackerPrefs> {

  private final Provider<Context> contextProvider;

  private final Provider<JsonConverterFactory> jsonConverterFactoryProvider;


  public AppTrackerPrefs_Factory(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> jsonConverterFactoryProvider) {

    this.contextProvider = contextProvider;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
  }


  @Override
  public AppTrackerPrefs get() {
    // Delegates to the static builder, so the instance path and the static path build objects the
    // same way.
    return provideInstance(contextProvider, jsonConverterFactoryProvider);
  }

  public static AppTrackerPrefs provideInstance(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> jsonConverterFactoryProvider) {
        // Providers are resolved only here, at build time. Every AppTrackerPrefs opens the same
        // prefs_app_track file, so separate instances read and write one store.
        return new AppTrackerPrefs(contextProvider.get(), jsonConverterFactoryProvider.get());
  }

  public static AppTrackerPrefs_Factory create(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> jsonConverterFactoryProvider) {
    // Only wraps the providers; nothing is built until get() is called.
    return new AppTrackerPrefs_Factory(contextProvider, jsonConverterFactoryProvider);
  }

}
