/*
 * Finds each bound view in the source view, casts it to the field's type and stores it on the
 * activity. It also wires the country and area-code containers to onCountrySelectClicked and
 * onAreaCodeSelectClicked through debouncing listeners. unbind nulls every view field, removes
 * both listeners and drops the target. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class SearchVirtualPhoneActivity_ViewBinding implements Unbinder {
  private SearchVirtualPhoneActivity target;

  /**
   * The container is kept here, not only on the activity, so that unbind can still remove its
   * listener after the activity's fields have been nulled.
   */
  private View countrySelectClickView;

  private View areaCodeSelectClickView;

  @UiThread
  public SearchVirtualPhoneActivity_ViewBinding(SearchVirtualPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and its message names both the field
    // and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.country_select_container, "field 'country_select_container' and method 'onCountrySelectClicked'");
    target.country_select_container = Utils.castView(view, R.id.country_select_container, "field 'country_select_container'", ViewGroup.class);
    countrySelectClickView = view;
    // DebouncingOnClickListener ignores a repeat click until the current one has been handled, so
    // a quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountrySelectClicked();
      }
    });
    target.country_selected_flag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'country_selected_flag'", ImageView.class);
    target.country_selected_text = Utils.findRequiredViewAsType(source, R.id.country_selected_text, "field 'country_selected_text'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.virtual_phones_list = Utils.findRequiredViewAsType(source, R.id.virtual_phones_list, "field 'virtual_phones_list'", RecyclerView.class);
    target.area_code_label = Utils.findRequiredViewAsType(source, R.id.area_code_label, "field 'area_code_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.area_code_select_container, "field 'area_code_select_container' and method 'onAreaCodeSelectClicked'");
    target.area_code_select_container = Utils.castView(view, R.id.area_code_select_container, "field 'area_code_select_container'", LinearLayout.class);
    areaCodeSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAreaCodeSelectClicked();
      }
    });
    target.area_code_selected_text = Utils.findRequiredViewAsType(source, R.id.area_code_selected_text, "field 'area_code_selected_text'", TextView.class);
    target.grid_container = Utils.findRequiredViewAsType(source, R.id.grid_container, "field 'grid_container'", ViewGroup.class);
    target.top_container = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'top_container'", ViewGroup.class);
    target.results_message = Utils.findRequiredViewAsType(source, R.id.results_message, "field 'results_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVirtualPhoneActivity target = this.target;
    // target is cleared before anything else, so a second unbind stops here instead of hitting
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country_select_container = null;
    target.country_selected_flag = null;
    target.country_selected_text = null;
    target.progress_bar = null;
    target.virtual_phones_list = null;
    target.area_code_label = null;
    target.area_code_select_container = null;
    target.area_code_selected_text = null;
    target.grid_container = null;
    target.top_container = null;
    target.results_message = null;

    // The listeners are removed through the views kept here, because the matching activity fields
    // were nulled just above.
    countrySelectClickView.setOnClickListener(null);
    countrySelectClickView = null;
    areaCodeSelectClickView.setOnClickListener(null);
    areaCodeSelectClickView = null;
  }
}
