/*
 * Builds the Places API interface on each get(). It resolves an OkHttpClient and a Gson from their
 * providers and passes both through the proxy to LocationModule.providesGooglePlacesApi, which
 * assembles a Retrofit instance. A null result is turned into an exception.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import com.galtatix.wabi.virtual_number.location.api.GooglePlacesApi;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for LocationModule.providesGooglePlacesApi(); each get() calls the module method again.
 */
public final class LocationModule_ProvidesGooglePlacesApiFactory implements Factory<GooglePlacesApi> {
  private final LocationModule module;

  /**
   * Resolved on every get(); whether the same client comes back each time depends on the provider
   * supplied here.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Resolved on every get(), after the HTTP client, so its converter uses whatever Gson the
   * provider returns then.
   */
  private final Provider<Gson> gsonProvider;

  public LocationModule_ProvidesGooglePlacesApiFactory(LocationModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GooglePlacesApi get() {
    return provideInstance(module, okHttpClientProvider, gsonProvider);
  }

  public static GooglePlacesApi provideInstance(LocationModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    // Arguments are evaluated left to right, so the HTTP client is fetched before the Gson; a
    // failure in either stops the Retrofit build.
    return proxyProvidesGooglePlacesApi(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static LocationModule_ProvidesGooglePlacesApiFactory create(LocationModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new LocationModule_ProvidesGooglePlacesApiFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static GooglePlacesApi proxyProvidesGooglePlacesApi(LocationModule instance, OkHttpClient okHttpClient, Gson gson) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesGooglePlacesApi(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
