/*
 * Wires a VirtualNumItem row holder to its layout using Butter Knife. The constructor finds each
 * required view by id in the inflated row and stores it in the matching holder field. unbind later
 * nulls those fields and drops the holder. The quoted field names only label the error raised when
 * a required view is missing.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class VirtualNumItem$ViewHolder_ViewBinding implements Unbinder {
  private VirtualNumItem.ViewHolder target;

  @UiThread
  public VirtualNumItem$ViewHolder_ViewBinding(VirtualNumItem.ViewHolder target, View source) {
    this.target = target;

    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
    target.status_text_title = Utils.findRequiredViewAsType(source, R.id.status_text_title, "field 'status_text_title'", TextView.class);
    target.status_text_subtitle = Utils.findRequiredViewAsType(source, R.id.status_text_subtitle, "field 'status_text_subtitle'", TextView.class);
    target.status_error = Utils.findRequiredViewAsType(source, R.id.status_error, "field 'status_error'", TextView.class);
    target.status_note = Utils.findRequiredViewAsType(source, R.id.status_note, "field 'status_note'", TextView.class);
    // Bound as a plain View with no cast, since only a click listener is set on it.
    target.num_settings = Utils.findRequiredView(source, R.id.num_settings, "field 'num_settings'");
    target.status_action = Utils.findRequiredViewAsType(source, R.id.status_action, "field 'status_action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VirtualNumItem.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_number = null;
    target.status_text_title = null;
    target.status_text_subtitle = null;
    target.status_error = null;
    target.status_note = null;
    target.num_settings = null;
    target.status_action = null;
  }
}
