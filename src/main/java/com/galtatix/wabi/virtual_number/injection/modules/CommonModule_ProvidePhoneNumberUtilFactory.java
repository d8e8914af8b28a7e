/*
 * Builds a PhoneNumberUtil on each get(). It fetches a Context from its provider and passes it
 * through the proxy to CommonModule.providePhoneNumberUtil. A null result is rejected with an
 * exception.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import javax.inject.Provider;

/**
 * Dagger factory for CommonModule.providePhoneNumberUtil(); each get() calls the module method again.
 */
public final class CommonModule_ProvidePhoneNumberUtilFactory implements Factory<PhoneNumberUtil> {
  private final CommonModule module;

  /**
   * Queried on each get(), so a new utility is created from whichever Context the provider returns
   * then.
   */
  private final Provider<Context> contextProvider;

  public CommonModule_ProvidePhoneNumberUtilFactory(CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhoneNumberUtil get() {
    return provideInstance(module, contextProvider);
  }

  public static PhoneNumberUtil provideInstance(CommonModule module, Provider<Context> contextProvider) {
    // The Context is resolved first; a failure in its provider means the module method is never
    // reached.
    return proxyProvidePhoneNumberUtil(module, contextProvider.get());
  }

  public static CommonModule_ProvidePhoneNumberUtilFactory create(CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvidePhoneNumberUtilFactory(module, contextProvider);
  }

  public static PhoneNumberUtil proxyProvidePhoneNumberUtil(CommonModule instance, Context context) {
    // checkNotNull throws a NullPointerException with this message when the module yields null.
    return Preconditions.checkNotNull(
        instance.providePhoneNumberUtil(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
