/*
 * Builds the Intent that starts AddressInputActivity. Extras collect in a Bundler and are copied
 * into the Intent only when build() runs. build() is reachable only through the AllSet object that
 * offersItem() returns, so every built Intent carries the required offersItem. The optional
 * address and locality calls chain on AllSet, and a later put under the same key replaces the
 * earlier value.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.content.Context;
import android.content.Intent;

import com.galtatix.wabi.virtual_number.model.virtualphone.Locality;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.f2prateek.dart.henson.Bundler;

public class AddressInputActivity$$IntentBuilder {
  private Bundler bundler = Bundler.create();
  private Intent intent;

  public AddressInputActivity$$IntentBuilder(Context context) {
    this.intent = new Intent(context, AddressInputActivity.class);
  }

  public AddressInputActivity$$IntentBuilder.AllSet offersItem(OffersItem value) {
    // The value is wrapped with Parceler so that the extra injector's Parcels.unwrap can restore
    // it under the same key.
    bundler.put("offersItem", org.parceler.Parcels.wrap(value));
    return new AddressInputActivity$$IntentBuilder.AllSet();
  }

  public class AllSet {
    public Intent build() {
      // The extras are copied at build time, so puts made before build() are included.
      intent.putExtras(bundler.get());
      return intent;
    }

    public AddressInputActivity$$IntentBuilder.AllSet address(Address value) {
      bundler.put("address", org.parceler.Parcels.wrap(value));
      return this;
    }

    public AddressInputActivity$$IntentBuilder.AllSet locality(Locality value) {
      bundler.put("locality", org.parceler.Parcels.wrap(value));
      return this;
    }
  }
}
