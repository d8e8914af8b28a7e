/*
 * Declares how the graph builds the Stripe payment client from the injected Context.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import android.content.Context;

import com.stripe.android.Stripe;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The card payment client.
 */
@Module
public class BillingModule {

    @Provides
    @Singleton
    Stripe providesStripe(Context context) {
        return new Stripe(context);
    }
}
