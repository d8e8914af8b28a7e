/*
 * Attaches the eight views of a contact-request row to its view holder and releases them again.
 * The constructor finds each view by id inside the row, checks its class and stores it in the
 * matching holder field. unbind nulls every field so the holder no longer references the row's
 * views, and it refuses a second call.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactRequestItem$ViewHolder_ViewBinding implements Unbinder {
  private ContactRequestItem.ViewHolder target;

  @UiThread
  public ContactRequestItem$ViewHolder_ViewBinding(ContactRequestItem.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view cannot be cast
    // to the stated class. A layout change that drops or retypes one of these views therefore
    // fails at bind time, not later inside bindView.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.contact_phone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contact_phone'", TextView.class);
    target.contact_photo = Utils.findRequiredViewAsType(source, R.id.contact_photo, "field 'contact_photo'", CircleImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.time_received = Utils.findRequiredViewAsType(source, R.id.time_received, "field 'time_received'", TextView.class);
    target.contact_request_overflow_menu = Utils.findRequiredViewAsType(source, R.id.contact_request_overflow_menu, "field 'contact_request_overflow_menu'", FrameLayout.class);
    target.overflow_click_area = Utils.findRequiredViewAsType(source, R.id.overflow_click_area, "field 'overflow_click_area'", ViewGroup.class);
    target.country_flag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'country_flag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactRequestItem.ViewHolder target = this.target;
    // target is cleared before the fields, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.contact_phone = null;
    target.contact_photo = null;
    target.message = null;
    target.time_received = null;
    target.contact_request_overflow_menu = null;
    target.overflow_click_area = null;
    target.country_flag = null;
  }
}
