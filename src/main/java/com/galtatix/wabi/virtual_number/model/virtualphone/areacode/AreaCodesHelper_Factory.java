/*
 * Builds AreaCodesHelper instances for dependency injection from three providers, one each for the
 * Context, the Gson and the AreaCodesLoaderFactory.
 */
package com.galtatix.wabi.virtual_number.model.virtualphone.areacode;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new AreaCodesHelper; the component scopes it.
 */
public final class AreaCodesHelper_Factory implements Factory<AreaCodesHelper> {

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AreaCodesLoaderFactory> loaderFactoryProvider;


  public AreaCodesHelper_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<AreaCodesLoaderFactory> loaderFactoryProvider) {

    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.loaderFactoryProvider = loaderFactoryProvider;
  }


  @Override
  public AreaCodesHelper get() {
    // Resolves all three providers on every call, so each get() receives whatever fresh or shared
    // instances those providers hand out at that moment.
    return provideInstance(contextProvider, gsonProvider, loaderFactoryProvider);
  }

  public static AreaCodesHelper provideInstance(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<AreaCodesLoaderFactory> loaderFactoryProvider) {
        return new AreaCodesHelper(contextProvider.get(), gsonProvider.get(), loaderFactoryProvider.get());
  }

  public static AreaCodesHelper_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<AreaCodesLoaderFactory> loaderFactoryProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new AreaCodesHelper_Factory(contextProvider, gsonProvider, loaderFactoryProvider);
  }

}
