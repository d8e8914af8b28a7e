/*
 * Supplies Gson on each get() by calling WabiApiModule.providesGson through the proxy. That method
 * delegates to CommonModule.buildGson, so the result follows the same Optional, ZonedDateTime and
 * Date rules as CommonModule's Gson.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for WabiApiModule.providesGson(); each get() calls the module method again.
 */
public final class WabiApiModule_ProvidesGsonFactory implements Factory<Gson> {
  private final WabiApiModule module;

  public WabiApiModule_ProvidesGsonFactory(WabiApiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(WabiApiModule module) {
    return proxyProvidesGson(module);
  }

  public static WabiApiModule_ProvidesGsonFactory create(WabiApiModule module) {
    return new WabiApiModule_ProvidesGsonFactory(module);
  }

  public static Gson proxyProvidesGson(WabiApiModule instance) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
