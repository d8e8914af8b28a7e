/*
 * Supplies the Environment on each get() by calling WabiApiModule.provideEnvironment through the
 * proxy. That method constructs a new production Environment on every call.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import com.galtatix.wabi.virtual_number.application.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for WabiApiModule.provideEnvironment(); each get() calls the module method again.
 */
public final class WabiApiModule_ProvideEnvironmentFactory implements Factory<Environment> {
  private final WabiApiModule module;

  public WabiApiModule_ProvideEnvironmentFactory(WabiApiModule module) {
    this.module = module;
  }

  @Override
  public Environment get() {
    return provideInstance(module);
  }

  public static Environment provideInstance(WabiApiModule module) {
    return proxyProvideEnvironment(module);
  }

  public static WabiApiModule_ProvideEnvironmentFactory create(WabiApiModule module) {
    return new WabiApiModule_ProvideEnvironmentFactory(module);
  }

  public static Environment proxyProvideEnvironment(WabiApiModule instance) {
    // A null from the module is turned into a NullPointerException carrying this message, so
    // dependents never receive null.
    return Preconditions.checkNotNull(
        instance.provideEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
