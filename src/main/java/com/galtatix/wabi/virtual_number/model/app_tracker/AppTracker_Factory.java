/*
 * Dagger factory that builds AppTracker from an AppTrackerPrefs provider.
 */
package com.galtatix.wabi.virtual_number.model.app_tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppTracker_Factory implements Factory<AppTracker> {

  private final Provider<AppTrackerPrefs> prefsProvider;


  public AppTracker_Factory(Provider<AppTrackerPrefs> prefsProvider) {

    this.prefsProvider = prefsProvider;
  }


  @Override
  public AppTracker get() {
    return provideInstance(prefsProvider);
  }

  public static AppTracker provideInstance(Provider<AppTrackerPrefs> prefsProvider) {
        // Builds a new AppTracker on each call. Because the prefs share one file, each trackLaunch
        // call on any instance adds one to the same stored launch count.
        return new AppTracker(prefsProvider.get());
  }

  public static AppTracker_Factory create(Provider<AppTrackerPrefs> prefsProvider) {
    return new AppTracker_Factory(prefsProvider);
  }

}
