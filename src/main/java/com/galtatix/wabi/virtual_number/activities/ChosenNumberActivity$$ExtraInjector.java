/*
 * Fills the activity's two intent extras from the launching data through the Dart finder.
 * offersItem is required: a missing value throws IllegalStateException before anything is
 * assigned.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.os.Parcelable;

import com.galtatix.wabi.virtual_number.model.virtualphone.Locality;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.f2prateek.dart.Dart;

import org.parceler.Parcels;

public class ChosenNumberActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final ChosenNumberActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "offersItem");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'offersItem' for field 'offersItem' was not found. If this extra is optional add '@Nullable' annotation.");
    }
    target.offersItem = (OffersItem) Parcels.unwrap((Parcelable) object);
    object = finder.getExtra(source, "locality");
    // locality is optional: when the extra is absent the field is left untouched and keeps its
    // null default.
    if (object != null) target.locality = (Locality) Parcels.unwrap((Parcelable) object);
  }
}
