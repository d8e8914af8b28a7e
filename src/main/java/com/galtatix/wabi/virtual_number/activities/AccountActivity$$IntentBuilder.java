/*
 * Makes an explicit Intent for AccountActivity; build() merges the Bundler's empty extras into it.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.content.Context;
import android.content.Intent;

import com.f2prateek.dart.henson.Bundler;

public class AccountActivity$$IntentBuilder {
    private Bundler bundler;
    private Intent intent;

    public AccountActivity$$IntentBuilder(Context context) {
        bundler = Bundler.create();
        intent = new Intent(context, AccountActivity.class);
    }

    /**
     * Each call returns this one Intent.
     */
    public Intent build() {
        intent.putExtras(bundler.get());
        return intent;
    }
}
