package com.galtatix.wabi.virtual_number.util.time;

import dagger.internal.Factory;

/**
 * Dagger factory for a class with no dependencies. Each get() builds a new TimeProvider.
 */
public final class TimeProvider_Factory implements Factory<TimeProvider> {
  private static final TimeProvider_Factory INSTANCE = new TimeProvider_Factory();

  @Override
  public TimeProvider get() {
    return provideInstance();
  }

  public static TimeProvider provideInstance() {
    return new TimeProvider();
  }

  public static TimeProvider_Factory create() {
    return INSTANCE;
  }
}
