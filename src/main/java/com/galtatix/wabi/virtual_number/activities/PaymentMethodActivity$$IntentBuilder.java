package com.galtatix.wabi.virtual_number.activities;

import android.content.Context;
import android.content.Intent;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OfferData;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.f2prateek.dart.henson.Bundler;

import org.parceler.Parcels;

/** Generated class for Dart. Do not modify. */
public class PaymentMethodActivity$$IntentBuilder {
  private Intent intent;
  /**
   * Values collect in this bundler and reach the intent only in build().
   */
  private Bundler bundler = Bundler.create();

  /** Create a new {@link PaymentMethodActivity} intent builder. */
  public PaymentMethodActivity$$IntentBuilder(Context context) {
    // One Intent per builder; every call to build() returns this same instance.
    intent = new Intent(context, PaymentMethodActivity.class);
  }

  /** Set the field "includeExtraFields". */
  public PaymentMethodActivity$$IntentBuilder includeExtraFields(Boolean value) {
    bundler.put("includeExtraFields", value);
    return this;
  }

  /** Set the field "offerData". */
  public PaymentMethodActivity$$IntentBuilder offerData(OfferData value) {
    // Models are wrapped with Parceler, and ExtraInjector unwraps them under the same key.
    // Renaming a key on one side alone leaves the field null.
    bundler.put("offerData", Parcels.wrap(value));
    return this;
  }

  /** Set the field "phonePackage". */
  public PaymentMethodActivity$$IntentBuilder phonePackage(PhonePackage value) {
    bundler.put("phonePackage", Parcels.wrap(value));
    return this;
  }

  /** Return an {@link Intent} based on this builder. */
  public Intent build() {
    // Copies everything set so far into the intent. Setters called after build() do not reach an
    // intent that was already returned.
    intent.putExtras(bundler.get());
    return intent;
  }
}
