/*
 * Connects the single phone-number text view of an offer row to its view holder and releases it.
 * The lookup throws if the id is missing or the view is not a TextView, and unbind clears the
 * field and may run only once.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class PhoneNumberItem$ViewHolder_ViewBinding implements Unbinder {
  private PhoneNumberItem.ViewHolder target;

  @UiThread
  public PhoneNumberItem$ViewHolder_ViewBinding(PhoneNumberItem.ViewHolder target, View source) {
    this.target = target;

    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_number = null;
  }
}
