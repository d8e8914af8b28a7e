/*
 * showTrialNeedRegistration returns the same builder, so it may be skipped or chained. Extras
 * gather in the bundler until build copies them into the intent made in the constructor and
 * returns it.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

/**
 * Builds the Intent that opens the sign-in screen. showTrialNeedRegistration is optional.
 */
public class LoginHelperActivity$$IntentBuilder {
  private Bundler bundler = Bundler.create();
  private Intent intent;

  public LoginHelperActivity$$IntentBuilder(Context context) {
    intent = new Intent(context, LoginHelperActivity.class);
  }

  public LoginHelperActivity$$IntentBuilder showTrialNeedRegistration(Boolean value) {
    bundler.put("showTrialNeedRegistration", value);
    return this;
  }

  public Intent build() {
    intent.putExtras(bundler.get());
    return intent;
  }
}
