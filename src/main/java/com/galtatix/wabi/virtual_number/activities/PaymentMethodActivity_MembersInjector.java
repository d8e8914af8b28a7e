package com.galtatix.wabi.virtual_number.activities;

import com.galtatix.wabi.virtual_number.location.GooglePlaces;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.stripe.android.Stripe;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * Sets the services the payment screen uses: Stripe for card sources, WabiService for billing, and
 * GooglePlaces for the billing address details.
 */
public final class PaymentMethodActivity_MembersInjector {
  public static void injectStripe(PaymentMethodActivity instance, Stripe stripe) {
    instance.stripe = stripe;
  }

  public static void injectWabiService(PaymentMethodActivity instance, WabiService wabiService) {
    instance.wabiService = wabiService;
  }

  public static void injectPhoneNumberUtil(
      PaymentMethodActivity instance, PhoneNumberUtil phoneNumberUtil) {
    instance.phoneNumberUtil = phoneNumberUtil;
  }

  public static void injectGooglePlaces(PaymentMethodActivity instance, GooglePlaces googlePlaces) {
    instance.googlePlaces = googlePlaces;
  }
}
