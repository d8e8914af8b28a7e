/*
 * Creates WACompatManager objects for Dagger by keeping one provider for each of the five
 * constructor dependencies. Each get call asks all five providers for a value and builds a new
 * manager, so this factory does no caching. create only wraps the providers. newInstance does the
 * resolving, so generated components can build a manager without first holding a factory object.
 */
package com.galtatix.wabi.virtual_number.model.wa_compat;

import android.content.Context;

import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.google.gson.Gson;

import dagger.internal.Factory;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WACompatManager_Factory implements Factory<WACompatManager> {
  /**
   * Each provider is stored unresolved, so nothing is built until get runs, and each dependency is
   * fetched again on every call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<WabiService> wabiServiceProvider;

  private final Provider<PhoneNumberUtil> phoneNumberUtilProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public WACompatManager_Factory(
      Provider<Context> contextProvider,
      Provider<WabiService> wabiServiceProvider,
      Provider<PhoneNumberUtil> phoneNumberUtilProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.wabiServiceProvider = wabiServiceProvider;
    this.phoneNumberUtilProvider = phoneNumberUtilProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public WACompatManager get() {
    // Each call returns a separate WACompatManager, and whatever scoping the providers apply
    // decides whether the dependencies are shared.
    return newInstance(
        contextProvider, wabiServiceProvider, phoneNumberUtilProvider, okHttpClientProvider, gsonProvider);
  }

  public static WACompatManager_Factory create(
      Provider<Context> contextProvider,
      Provider<WabiService> wabiServiceProvider,
      Provider<PhoneNumberUtil> phoneNumberUtilProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new WACompatManager_Factory(
        contextProvider, wabiServiceProvider, phoneNumberUtilProvider, okHttpClientProvider, gsonProvider);
  }

  public static WACompatManager newInstance(
      Provider<Context> contextProvider,
      Provider<WabiService> wabiServiceProvider,
      Provider<PhoneNumberUtil> phoneNumberUtilProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    // The providers are resolved in the constructor's parameter order, so their get calls happen
    // in that sequence.
    return new WACompatManager(
        contextProvider.get(), wabiServiceProvider.get(), phoneNumberUtilProvider.get(), okHttpClientProvider.get(), gsonProvider.get());
  }
}
