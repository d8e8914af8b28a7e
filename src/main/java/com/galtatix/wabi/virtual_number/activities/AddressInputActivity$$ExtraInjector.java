/*
 * Copies the launching extras onto an AddressInputActivity, unwrapping each one with Parceler.
 * offersItem is required, and a missing value throws IllegalStateException. address and locality
 * are optional, and the target's fields keep their current values when those extras are absent.
 */
package com.galtatix.wabi.virtual_number.activities;

import com.f2prateek.dart.Dart;

public class AddressInputActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, AddressInputActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "offersItem");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'offersItem' for field 'offersItem' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.offersItem = org.parceler.Parcels.unwrap((android.os.Parcelable) value);

    // The keys must match those that AddressInputActivity$$IntentBuilder writes.
    value = finder.getExtra(source, "address");
    if (value != null) {
      target.address = org.parceler.Parcels.unwrap((android.os.Parcelable) value);
    }

    value = finder.getExtra(source, "locality");
    if (value != null) {
      target.locality = org.parceler.Parcels.unwrap((android.os.Parcelable) value);
    }
  }
}
