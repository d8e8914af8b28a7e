/*
 * Connects the four views of a country row (prefix, name, flag and popular marker) to its view
 * holder and releases them again. The constructor finds each view by id and checks its class, and
 * unbind nulls all four fields and may run only once.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class CountryCodeItem$ViewHolder_ViewBinding implements Unbinder {
  private CountryCodeItem.ViewHolder target;

  @UiThread
  public CountryCodeItem$ViewHolder_ViewBinding(CountryCodeItem.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, and the quoted text names the field in
    // the error.
    target.country_code_prefix = Utils.findRequiredViewAsType(source, R.id.country_code_prefix, "field 'country_code_prefix'", TextView.class);
    target.country_name = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'country_name'", TextView.class);
    target.country_flag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'country_flag'", ImageView.class);
    target.popular_indicator = Utils.findRequiredViewAsType(source, R.id.popular_indicator, "field 'popular_indicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeItem.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country_code_prefix = null;
    target.country_name = null;
    target.country_flag = null;
    target.popular_indicator = null;
  }
}
