/*
 * Binds AddressInputActivity's views from a root view and wires its handlers. The postal field's
 * editor action goes to onEditorActionPostal. Clicks on the autocomplete field and the change
 * button go to onAddressAutocompleteClicked, and clicks on the continue button go to
 * onContinueClicked, all through debouncing listeners. Views that carry listeners are kept in
 * fields so that unbind can detach them. unbind then nulls every bound field on the activity and
 * can run only once.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtatix.clearableedittext.ClearableEditText;
import com.galtatix.clearableedittext.ClearableTextInputEditText;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.components.countrycodepicker.CountryCodePicker;

// Generated code from Butter Knife. Do not modify!
public class AddressInputActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AddressInputActivity target;

  /**
   * This field and the three below exist only so unbind can remove the listeners attached here.
   */
  private View viewAddressAutocomplete;

  private View viewChangeBtn;

  private View viewContinueBtn;

  private View viewPostalInput;

  /**
   * Each lookup throws if the id is missing from source or has the wrong type. The quoted text
   * names the field or method that needed it.
   */
  @UiThread
  public AddressInputActivity_ViewBinding(final AddressInputActivity target, View source) {
    this.target = target;

    View view;
    target.need_address_explain = Utils.findRequiredViewAsType(source, R.id.need_address_explain, "field 'need_address_explain'", TextView.class);
    target.customer_name_input = Utils.findRequiredViewAsType(source, R.id.customer_name_input, "field 'customer_name_input'", ClearableEditText.class);
    target.street_input = Utils.findRequiredViewAsType(source, R.id.street_input, "field 'street_input'", ClearableTextInputEditText.class);
    target.street_num_input = Utils.findRequiredViewAsType(source, R.id.street_num_input, "field 'street_num_input'", ClearableTextInputEditText.class);
    target.city_input = Utils.findRequiredViewAsType(source, R.id.city_input, "field 'city_input'", ClearableTextInputEditText.class);
    target.region_input = Utils.findRequiredViewAsType(source, R.id.region_input, "field 'region_input'", ClearableTextInputEditText.class);
    // Looked up once as a plain View so it can be cast into the field, kept for unbind, and given
    // the editor listener.
    view = Utils.findRequiredView(source, R.id.postal_input, "field 'postal_input' and method 'onEditorActionPostal'");
    target.postal_input = Utils.castView(view, R.id.postal_input, "field 'postal_input'", ClearableTextInputEditText.class);
    viewPostalInput = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes the handler's return value through, so the activity decides whether the editor
        // action is consumed.
        return target.onEditorActionPostal(p0, p1, p2);
      }
    });
    target.country_input = Utils.findRequiredViewAsType(source, R.id.country_input, "field 'country_input'", CountryCodePicker.class);
    // The autocomplete field and the change button below both call onAddressAutocompleteClicked.
    view = Utils.findRequiredView(source, R.id.address_autocomplete, "field 'address_autocomplete' and method 'onAddressAutocompleteClicked'");
    target.address_autocomplete = Utils.castView(view, R.id.address_autocomplete, "field 'address_autocomplete'", EditText.class);
    viewAddressAutocomplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressAutocompleteClicked();
      }
    });
    target.address_fields_container = Utils.findRequiredViewAsType(source, R.id.address_fields_container, "field 'address_fields_container'", ViewGroup.class);
    target.address_root_container = Utils.findRequiredViewAsType(source, R.id.address_root_container, "field 'address_root_container'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.change_btn, "field 'change_btn' and method 'onAddressAutocompleteClicked'");
    target.change_btn = Utils.castView(view, R.id.change_btn, "field 'change_btn'", TextView.class);
    viewChangeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressAutocompleteClicked();
      }
    });
    // The continue button has no field on the activity; it is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onContinueClicked'");
    viewContinueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
  }

  /**
   * Clears target first, so a second call throws. It then nulls the activity's view fields and
   * detaches each kept listener, so the views stop calling into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddressInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.need_address_explain = null;
    target.customer_name_input = null;
    target.street_input = null;
    target.street_num_input = null;
    target.city_input = null;
    target.region_input = null;
    target.postal_input = null;
    target.country_input = null;
    target.address_autocomplete = null;
    target.address_fields_container = null;
    target.address_root_container = null;
    target.change_btn = null;

    ((TextView) viewPostalInput).setOnEditorActionListener(null);
    viewPostalInput = null;
    viewAddressAutocomplete.setOnClickListener(null);
    viewAddressAutocomplete = null;
    viewChangeBtn.setOnClickListener(null);
    viewChangeBtn = null;
    viewContinueBtn.setOnClickListener(null);
    viewContinueBtn = null;
  }
}
