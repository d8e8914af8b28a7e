/*
 * Wires AccountKitHeaderFragment's two text views to ids text1 and text2 in its inflated layout.
 * unbind nulls both and drops the fragment; a second unbind call throws because the target is
 * already cleared.
 */
package com.galtatix.wabi.virtual_number.views.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class AccountKitHeaderFragment_ViewBinding implements Unbinder {
  private AccountKitHeaderFragment target;

  @UiThread
  public AccountKitHeaderFragment_ViewBinding(AccountKitHeaderFragment target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountKitHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
  }
}
