/*
 * Building takes two steps: modal stores the flag and returns AllSet, the only type with build. A
 * caller therefore cannot build an intent without setting modal, which the injector requires.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

/**
 * Builds the Intent that opens GetWadActivity; modal is required.
 */
public class GetWadActivity$$IntentBuilder {
  private Bundler bundler = Bundler.create();
  private Intent intent;

  public GetWadActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, GetWadActivity.class);
  }

  public AllSet modal(boolean modal) {
    bundler.put("modal", modal);
    return new AllSet();
  }

  public class AllSet {
    public Intent build() {
      intent.putExtras(bundler.get());
      return intent;
    }
  }
}
