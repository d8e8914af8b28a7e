package com.galtatix.wabi.virtual_number.activities;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

/**
 * Builds the Intent that opens MainActivity. No extras are set here.
 */
public class MainActivity$$IntentBuilder {
  private Intent intent;

  private Bundler bundler = Bundler.create();

  public MainActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, MainActivity.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
