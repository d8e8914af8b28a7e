/*
 * Adapts AppModule's context method to a Provider. get() passes through provideInstance to the
 * proxy, which calls the module and rejects a null result.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for AppModule.providesApplicationContext(); each get() calls the module method again.
 */
public final class AppModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(AppModule module) {
    return proxyProvidesApplicationContext(module);
  }

  public static AppModule_ProvidesApplicationContextFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationContextFactory(module);
  }

  public static Context proxyProvidesApplicationContext(AppModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // no caller ever receives null from this factory.
    return Preconditions.checkNotNull(
        instance.providesApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
