/*
 * Dagger factory that builds GooglePlaces from a Context provider and an API provider.
 */
package com.galtatix.wabi.virtual_number.location;

import android.content.Context;

import com.galtatix.wabi.virtual_number.location.api.GooglePlacesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GooglePlaces_Factory implements Factory<GooglePlaces> {

  private final Provider<Context> contextProvider;

  private final Provider<GooglePlacesApi> apiProvider;


  public GooglePlaces_Factory(Provider<Context> contextProvider,
      Provider<GooglePlacesApi> apiProvider) {

    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }


  @Override
  public GooglePlaces get() {
    // Nothing is cached: each call asks both providers again and returns a new GooglePlaces.
    return provideInstance(contextProvider, apiProvider);
  }

  public static GooglePlaces provideInstance(Provider<Context> contextProvider,
      Provider<GooglePlacesApi> apiProvider) {
        // Static, so an instance can be built from the two providers without a factory object; the
        // providers are resolved only here, never when the factory is made.
        return new GooglePlaces(contextProvider.get(), apiProvider.get());
  }

  public static GooglePlaces_Factory create(Provider<Context> contextProvider,
      Provider<GooglePlacesApi> apiProvider) {
    return new GooglePlaces_Factory(contextProvider, apiProvider);
  }

}
