/*
 * Supplies AreaCodesLoaderFactory objects to dependency injection, each get() constructing a fresh
 * one.
 */
package com.galtatix.wabi.virtual_number.model.virtualphone.areacode;

import dagger.internal.Factory;

/**
 * Dagger factory. AreaCodesLoaderFactory needs nothing, so one shared factory instance serves.
 */
public final class AreaCodesLoaderFactory_Factory implements Factory<AreaCodesLoaderFactory> {
  private static final AreaCodesLoaderFactory_Factory INSTANCE = new AreaCodesLoaderFactory_Factory();

  @Override
  public AreaCodesLoaderFactory get() {
    return provideInstance();
  }

  public static AreaCodesLoaderFactory provideInstance() {
    return new AreaCodesLoaderFactory();
  }

  public static AreaCodesLoaderFactory_Factory create() {
    // Hands out the one stateless factory rather than allocating a new one per caller.
    return INSTANCE;
  }

}
