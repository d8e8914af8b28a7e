/*
 * Copies the phonePackage, offerData and includeExtraFields extras from a source into a
 * PaymentMethodActivity. The two model extras are unwrapped from Parcelables with Parceler and the
 * flag is cast to Boolean. An absent extra leaves its field unchanged.
 */
package com.galtatix.wabi.virtual_number.activities;

import com.f2prateek.dart.Dart;

/** Generated class for Dart. Do not modify. */
public class PaymentMethodActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, PaymentMethodActivity target, Object source) {
    Object object;

    object = finder.getExtra(source, "phonePackage");
    if (object != null) {
      target.phonePackage = org.parceler.Parcels.unwrap((android.os.Parcelable) object);
    }

    object = finder.getExtra(source, "offerData");
    if (object != null) {
      target.offerData = org.parceler.Parcels.unwrap((android.os.Parcelable) object);
    }

    object = finder.getExtra(source, "includeExtraFields");
    if (object != null) {
      target.includeExtraFields = (java.lang.Boolean) object;
    }
  }
}
