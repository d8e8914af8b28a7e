/*
 * Looks up every view PaymentMethodActivity uses in the source view, stores each in a field and
 * attaches five debounced click handlers. All of this happens in the constructor, which throws at
 * the first missing id or wrong view class. Four of the clicked views also get activity fields,
 * while the fifth is held only here. Each clicked view is kept in a ClickView field so unbind can
 * clear the listeners it set. unbind works once: it nulls the activity's fields, then detaches
 * each listener, and a second call throws.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braintreepayments.cardform.view.CardForm;
import com.galtatix.wabi.virtual_number.R;

/**
 * Finds the views of PaymentMethodActivity by id and wires its five click handlers: save, the
 * verify link, the "verified" badge (remove card), Google Pay and the secure-payment info. unbind
 * reverses both steps.
 */
public class PaymentMethodActivity_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, which marks the binding as cleared.
   */
  private PaymentMethodActivity target;

  private View updatePaymentMethodBtnClickView;

  private View statusVerifiedClickView;

  private View statusAwaitingVerifyClickView;

  private View gpayContainerClickView;

  /**
   * The only reference to the secure-info view, as the activity has no field for it. Without it,
   * unbind could not detach that listener.
   */
  private View secureInfoClickView;

  @UiThread
  public PaymentMethodActivity_ViewBinding(final PaymentMethodActivity target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the field and the handler. castView then checks that the view is a
    // Button.
    view = Utils.findRequiredView(source, R.id.update_payment_method_btn, "field 'update_payment_method_btn' and method 'onUpdatePMClicked'");
    target.update_payment_method_btn = Utils.castView(view, R.id.update_payment_method_btn, "field 'update_payment_method_btn'", Button.class);
    updatePaymentMethodBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdatePMClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.status_verified, "field 'status_verified' and method 'onRemoveCardClicked'");
    // The two status views differ in type: TextView here and ViewGroup for status_awaiting_verify.
    // The layout must keep those types, or the cast throws.
    target.status_verified = Utils.castView(view, R.id.status_verified, "field 'status_verified'", TextView.class);
    statusVerifiedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.status_awaiting_verify, "field 'status_awaiting_verify' and method 'onVerifyLinkClicked'");
    target.status_awaiting_verify = Utils.castView(view, R.id.status_awaiting_verify, "field 'status_awaiting_verify'", ViewGroup.class);
    statusAwaitingVerifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyLinkClicked();
      }
    });
    // Views with no handler are found and type-checked in one call, which throws if either step
    // fails.
    target.pm_name = Utils.findRequiredViewAsType(source, R.id.pm_name, "field 'pm_name'", TextView.class);
    target.pm_brand_icon = Utils.findRequiredViewAsType(source, R.id.pm_brand_icon, "field 'pm_brand_icon'", ImageView.class);
    target.existing_card_container = Utils.findRequiredViewAsType(source, R.id.existing_card_container, "field 'existing_card_container'", ViewGroup.class);
    target.card_form_container = Utils.findRequiredViewAsType(source, R.id.card_form_container, "field 'card_form_container'", ViewGroup.class);
    target.notes_container = Utils.findRequiredViewAsType(source, R.id.notes_container, "field 'notes_container'", ViewGroup.class);
    target.card_form = Utils.findRequiredViewAsType(source, R.id.card_form, "field 'card_form'", CardForm.class);
    // chosen_number, price_text and free_trial_text also appear in ChosenNumberActivity's binding.
    // Lookups are confined to this source view, so the two layouts can reuse ids.
    target.chosen_number = Utils.findRequiredViewAsType(source, R.id.chosen_number, "field 'chosen_number'", TextView.class);
    target.price_text = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'price_text'", TextView.class);
    target.free_trial_text = Utils.findRequiredViewAsType(source, R.id.free_trial_text, "field 'free_trial_text'", TextView.class);
    target.charge_note_one = Utils.findRequiredViewAsType(source, R.id.charge_note_one, "field 'charge_note_one'", TextView.class);
    target.pm_main_container = Utils.findRequiredViewAsType(source, R.id.pm_main_container, "field 'pm_main_container'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.gpay_container, "field 'gpay_container' and method 'onGPayClick'");
    // The whole container, stored as a ViewGroup, is the tap target for onGPayClick.
    target.gpay_container = Utils.castView(view, R.id.gpay_container, "field 'gpay_container'", ViewGroup.class);
    gpayContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGPayClick();
      }
    });
    target.price_text_container = Utils.findRequiredViewAsType(source, R.id.price_text_container, "field 'price_text_container'", ViewGroup.class);
    target.virtual_num_container = Utils.findRequiredViewAsType(source, R.id.virtual_num_container, "field 'virtual_num_container'", ViewGroup.class);
    target.credit_card_container = Utils.findRequiredViewAsType(source, R.id.credit_card_container, "field 'credit_card_container'", ViewGroup.class);
    // The secure-payment link has no field. It is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.menu_override_code, "method 'onSecureMoreInfoClicked'");
    secureInfoClickView = view;
    // This view is found by the menu_override_code id, so whichever view carries that id in the
    // layout receives the tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecureMoreInfoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodActivity target = this.target;
    // The field is read into a local and nulled before anything else, so a repeated call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are cleared. The views themselves are left as they are.
    target.update_payment_method_btn = null;
    target.status_verified = null;
    target.status_awaiting_verify = null;
    target.pm_name = null;
    target.pm_brand_icon = null;
    target.existing_card_container = null;
    target.card_form_container = null;
    target.notes_container = null;
    target.card_form = null;
    target.chosen_number = null;
    target.price_text = null;
    target.free_trial_text = null;
    target.charge_note_one = null;
    target.pm_main_container = null;
    target.gpay_container = null;
    target.price_text_container = null;
    target.virtual_num_container = null;
    target.credit_card_container = null;

    // Each listener captures target, so it is removed from its view before the stored reference to
    // that view is dropped.
    updatePaymentMethodBtnClickView.setOnClickListener(null);
    updatePaymentMethodBtnClickView = null;
    statusVerifiedClickView.setOnClickListener(null);
    statusVerifiedClickView = null;
    statusAwaitingVerifyClickView.setOnClickListener(null);
    statusAwaitingVerifyClickView = null;
    gpayContainerClickView.setOnClickListener(null);
    gpayContainerClickView = null;
    secureInfoClickView.setOnClickListener(null);
    secureInfoClickView = null;
  }
}
