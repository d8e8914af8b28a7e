package com.galtatix.wabi.virtual_number.network.wabi.service;

import dagger.internal.Factory;

/**
 * Dagger factory for a class with no dependencies. Each get() builds a new handler.
 */
public final class WBUnsupportedVersionHandler_Factory implements Factory<WBUnsupportedVersionHandler> {
  private static final WBUnsupportedVersionHandler_Factory INSTANCE =
      new WBUnsupportedVersionHandler_Factory();

  @Override
  public WBUnsupportedVersionHandler get() {
    return provideInstance();
  }

  public static WBUnsupportedVersionHandler provideInstance() {
    return new WBUnsupportedVersionHandler();
  }

  public static WBUnsupportedVersionHandler_Factory create() {
    return INSTANCE;
  }
}
