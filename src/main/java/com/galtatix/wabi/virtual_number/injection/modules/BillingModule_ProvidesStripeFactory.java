/*
 * Builds a Stripe client on each get(). It fetches a Context from the injected provider and hands
 * it through the proxy to BillingModule.providesStripe. A null result is turned into an exception.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import android.content.Context;

import com.stripe.android.Stripe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for BillingModule.providesStripe(); each get() calls the module method again.
 */
public final class BillingModule_ProvidesStripeFactory implements Factory<Stripe> {
  private final BillingModule module;

  /**
   * Queried on every get(), so each client gets whatever Context that provider supplies at that
   * moment.
   */
  private final Provider<Context> contextProvider;

  public BillingModule_ProvidesStripeFactory(BillingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Stripe get() {
    return provideInstance(module, contextProvider);
  }

  public static Stripe provideInstance(BillingModule module, Provider<Context> contextProvider) {
    // The Context is fetched before the module is called, so a failure in the context provider
    // happens before any Stripe client is created.
    return proxyProvidesStripe(module, contextProvider.get());
  }

  public static BillingModule_ProvidesStripeFactory create(BillingModule module, Provider<Context> contextProvider) {
    return new BillingModule_ProvidesStripeFactory(module, contextProvider);
  }

  public static Stripe proxyProvidesStripe(BillingModule instance, Context context) {
    // A null return from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providesStripe(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
