/*
 * Builds the Intent that opens ChosenNumberActivity, wrapping each extra with Parceler under the
 * keys the extra injector reads. The builder's shape makes the order fixed: offersItem() must be
 * called first, because it is the only way to obtain AllSet, which holds build() and the optional
 * locality().
 */
package com.galtatix.wabi.virtual_number.activities;

import android.content.Context;
import android.content.Intent;

import com.galtatix.wabi.virtual_number.model.virtualphone.Locality;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.f2prateek.dart.henson.Bundler;

import org.parceler.Parcels;

public class ChosenNumberActivity$$IntentBuilder {
  private Bundler bundler = Bundler.create();
  private Intent intent;

  public ChosenNumberActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, com.galtatix.wabi.virtual_number.activities.ChosenNumberActivity.class);
  }

  /**
   * Stores the required offer and unlocks the second stage. Calling it again overwrites the same
   * key.
   */
  public AllSet offersItem(OffersItem offersItem) {
    bundler.put("offersItem", Parcels.wrap(offersItem));
    return new AllSet();
  }

  public class AllSet {
    public Intent build() {
      // Copies every collected extra into the Intent at once. Each call returns the same Intent
      // instance.
      intent.putExtras(bundler.get());
      return intent;
    }

    public AllSet locality(Locality locality) {
      bundler.put("locality", Parcels.wrap(locality));
      return this;
    }
  }
}
