package com.galtatix.wabi.virtual_number.model.app_tracker;

import android.content.Context;

import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. prefsProvider supplies the JsonConverterFactory, not a preferences object. Each
 * get() builds a new AppTrackerPrefs from both providers.
 */
public final class AppTrackerPrefs_Factory implements Factory<AppTrackerPrefs> {

  private final Provider<Context> contextProvider;

  private final Provider<JsonConverterFactory> prefsProvider;


  public AppTrackerPrefs_Factory(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> prefsProvider) {

    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }


  @Override
  public AppTrackerPrefs get() {
    return provideInstance(contextProvider, prefsProvider);
  }

  public static AppTrackerPrefs provideInstance(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> prefsProvider) {
        return new AppTrackerPrefs(contextProvider.get(), prefsProvider.get());
  }

  public static AppTrackerPrefs_Factory create(Provider<Context> contextProvider,
      Provider<JsonConverterFactory> prefsProvider) {
    return new AppTrackerPrefs_Factory(contextProvider, prefsProvider);
  }

}
