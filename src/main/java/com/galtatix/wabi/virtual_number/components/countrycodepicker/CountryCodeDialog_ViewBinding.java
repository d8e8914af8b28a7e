/*
 * Binds CountryCodeDialog's four view fields from a source view and clears them again on unbind.
 * findRequiredViewAsType looks up each id and throws if the view is missing or has the wrong type.
 * unbind works once per binding, and a second call throws IllegalStateException.
 */
package com.galtatix.wabi.virtual_number.components.countrycodepicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.clearableedittext.ClearableEditText;
import com.galtatix.wabi.virtual_number.R;

public class CountryCodeDialog_ViewBinding implements Unbinder {
  private CountryCodeDialog target;

  @UiThread
  public CountryCodeDialog_ViewBinding(CountryCodeDialog target, View source) {
    this.target = target;

    target.search_country_txt = Utils.findRequiredViewAsType(source, R.id.search_country_txt, "field 'search_country_txt'", ClearableEditText.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
    target.no_results = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'no_results'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeDialog target = this.target;
    // The target is set to null before the fields, so a second unbind fails here, not midway
    // through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the views. Any use of them after this
    // point fails.
    target.search_country_txt = null;
    target.progress = null;
    target.rv_items = null;
    target.no_results = null;
  }
}
