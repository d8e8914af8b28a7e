/*
 * Builds a plain Intent for ArchivedContactRequestsActivity. Nothing is ever put in the Bundler,
 * so build() copies an empty bundle into the Intent.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

public class ArchivedContactRequestsActivity$$IntentBuilder {
  private Bundler bundler = Bundler.create();
  private Intent intent;

  public ArchivedContactRequestsActivity$$IntentBuilder(Context context) {
    this.intent = new Intent(context, ArchivedContactRequestsActivity.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
