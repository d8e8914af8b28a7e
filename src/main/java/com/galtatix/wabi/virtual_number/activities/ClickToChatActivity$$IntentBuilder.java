package com.galtatix.wabi.virtual_number.activities;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

/**
 * Builds the Intent that opens ClickToChatActivity. No extras are set here.
 */
public class ClickToChatActivity$$IntentBuilder {
  private Intent intent;

  private Bundler bundler = Bundler.create();

  public ClickToChatActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, ClickToChatActivity.class);
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
