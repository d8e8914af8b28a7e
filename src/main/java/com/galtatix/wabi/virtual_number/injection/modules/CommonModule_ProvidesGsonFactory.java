/*
 * Builds a Gson on each get() by calling CommonModule.providesGson through the proxy. That method
 * builds a fresh configured Gson via buildGson.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for CommonModule.providesGson(); each get() calls the module method again.
 */
public final class CommonModule_ProvidesGsonFactory implements Factory<Gson> {
  private final CommonModule module;

  public CommonModule_ProvidesGsonFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(CommonModule module) {
    return proxyProvidesGson(module);
  }

  public static CommonModule_ProvidesGsonFactory create(CommonModule module) {
    return new CommonModule_ProvidesGsonFactory(module);
  }

  public static Gson proxyProvidesGson(CommonModule instance) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providesGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
