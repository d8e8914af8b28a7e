/*
 * Builds the backend WabiApi interface on each get(). It resolves four dependencies from their
 * providers: Environment, OkHttpClient, Gson and the unsupported-version handler. It passes them
 * in that order through the proxy to WabiApiModule.provideWabiApi. That method derives a new
 * client from the shared OkHttpClient with two added interceptors and builds Retrofit on it, so
 * each call produces a separate client built from the same base.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import com.galtatix.wabi.virtual_number.application.Environment;
import com.galtatix.wabi.virtual_number.network.wabi.service.WBUnsupportedVersionHandler;
import com.galtatix.wabi.virtual_number.network.wabi.service.api.WabiApi;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for WabiApiModule.provideWabiApi(); each get() calls the module method again.
 */
public final class WabiApiModule_ProvideWabiApiFactory implements Factory<WabiApi> {
  private final WabiApiModule module;

  private final Provider<Environment> environmentProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The handler becomes an OkHttp interceptor on the derived client. It is added after the
   * version-header interceptor, so it sees requests that already carry the version header.
   */
  private final Provider<WBUnsupportedVersionHandler> unsupportedVersionHandlerProvider;

  public WabiApiModule_ProvideWabiApiFactory(WabiApiModule module, Provider<Environment> environmentProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider, Provider<WBUnsupportedVersionHandler> unsupportedVersionHandlerProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.unsupportedVersionHandlerProvider = unsupportedVersionHandlerProvider;
  }

  @Override
  public WabiApi get() {
    return provideInstance(module, environmentProvider, okHttpClientProvider, gsonProvider, unsupportedVersionHandlerProvider);
  }

  public static WabiApi provideInstance(WabiApiModule module, Provider<Environment> environmentProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider, Provider<WBUnsupportedVersionHandler> unsupportedVersionHandlerProvider) {
    // Providers are called left to right in this order; if any of them throws, the later ones are
    // not queried and no API object is built.
    return proxyProvideWabiApi(module, environmentProvider.get(), okHttpClientProvider.get(), gsonProvider.get(), unsupportedVersionHandlerProvider.get());
  }

  public static WabiApiModule_ProvideWabiApiFactory create(WabiApiModule module, Provider<Environment> environmentProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider, Provider<WBUnsupportedVersionHandler> unsupportedVersionHandlerProvider) {
    return new WabiApiModule_ProvideWabiApiFactory(module, environmentProvider, okHttpClientProvider, gsonProvider, unsupportedVersionHandlerProvider);
  }

  public static WabiApi proxyProvideWabiApi(WabiApiModule instance, Environment environment, OkHttpClient okHttpClient, Gson gson, WBUnsupportedVersionHandler unsupportedVersionHandler) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideWabiApi(environment, okHttpClient, gson, unsupportedVersionHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
