/*
 * Connects the two text views of an area-code row to its view holder and detaches them again. The
 * constructor looks up each view by id in the row and stores it in the holder's field, and unbind
 * clears those fields and may run only once.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class AreaCodeItem$ViewHolder_ViewBinding implements Unbinder {
  private AreaCodeItem.ViewHolder target;

  @UiThread
  public AreaCodeItem$ViewHolder_ViewBinding(AreaCodeItem.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // class; the quoted text names the field in that error.
    target.area_code_prefix = Utils.findRequiredViewAsType(source, R.id.area_code_prefix, "field 'area_code_prefix'", TextView.class);
    target.area_region = Utils.findRequiredViewAsType(source, R.id.area_region, "field 'area_region'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaCodeItem.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_code_prefix = null;
    target.area_region = null;
  }
}
