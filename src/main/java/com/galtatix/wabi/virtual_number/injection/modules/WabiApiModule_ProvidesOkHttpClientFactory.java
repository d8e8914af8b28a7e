/*
 * Builds the OkHttpClient on each get(). It resolves a Context and an Environment from their
 * providers and passes both through the proxy to WabiApiModule.providesOkHttpClient. That client
 * is the base that the backend and Places clients are built from.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import android.content.Context;

import com.galtatix.wabi.virtual_number.application.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for WabiApiModule.providesOkHttpClient(); each get() calls the module method again.
 */
public final class WabiApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final WabiApiModule module;

  /**
   * Resolved on every get() and handed to the module method, which builds its client from the
   * builder alone without reading it.
   */
  private final Provider<Context> contextProvider;

  /**
   * Resolved on every get() after the Context; a failure in either provider stops before the
   * module is called.
   */
  private final Provider<Environment> environmentProvider;

  public WabiApiModule_ProvidesOkHttpClientFactory(WabiApiModule module, Provider<Context> contextProvider, Provider<Environment> environmentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, contextProvider, environmentProvider);
  }

  public static OkHttpClient provideInstance(WabiApiModule module, Provider<Context> contextProvider, Provider<Environment> environmentProvider) {
    // Both arguments are fetched before the module call, in parameter order.
    return proxyProvidesOkHttpClient(module, contextProvider.get(), environmentProvider.get());
  }

  public static WabiApiModule_ProvidesOkHttpClientFactory create(WabiApiModule module, Provider<Context> contextProvider, Provider<Environment> environmentProvider) {
    return new WabiApiModule_ProvidesOkHttpClientFactory(module, contextProvider, environmentProvider);
  }

  public static OkHttpClient proxyProvidesOkHttpClient(WabiApiModule instance, Context context, Environment environment) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesOkHttpClient(context, environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
