/*
 * Assigns the given GooglePlaces instance directly to the activity's package-visible googlePlaces
 * field.
 */
package com.galtatix.wabi.virtual_number.activities;

import com.galtatix.wabi.virtual_number.location.GooglePlaces;

public final class AddressInputActivity_MembersInjector {
  public static void injectGooglePlaces(AddressInputActivity instance, GooglePlaces googlePlaces) {
    instance.googlePlaces = googlePlaces;
  }
}
