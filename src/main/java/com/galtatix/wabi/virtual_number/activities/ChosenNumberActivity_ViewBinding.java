/*
 * Looks up each view of ChosenNumberActivity in the source view, stores it in the activity's
 * fields and routes taps on the continue button to onContinueClicked. All lookups happen in the
 * constructor, so a missing id or a view of the wrong class throws there, before the activity
 * reads any field. unbind then undoes the binding once, and a second call throws.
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

import com.galtatix.wabi.virtual_number.R;

/**
 * Finds the views of ChosenNumberActivity by id and wires Continue to onContinueClicked. unbind
 * reverses both steps.
 */
public class ChosenNumberActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ChosenNumberActivity target;

  /**
   * Kept so unbind can remove the listener from the same view the constructor attached it to.
   */
  private View continueBtnClickView;

  @UiThread
  public ChosenNumberActivity_ViewBinding(final ChosenNumberActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.continue_btn, "field 'continue_btn' and method 'onContinueClicked'");
    target.continue_btn = Utils.castView(view, R.id.continue_btn, "field 'continue_btn'", Button.class);
    continueBtnClickView = view;
    // The debouncing listener ignores a tap that follows another within the same frame, so a fast
    // double tap runs onContinueClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
    // ml_compat, wa_compat and wab_compat are stored as plain View with no type check. The typed
    // lookups below throw if the view is of another class.
    target.ml_compat = Utils.findRequiredView(source, R.id.ml_compat, "field 'ml_compat'");
    target.chosen_number = Utils.findRequiredViewAsType(source, R.id.chosen_number, "field 'chosen_number'", TextView.class);
    target.wa_compat = Utils.findRequiredView(source, R.id.wa_compat, "field 'wa_compat'");
    target.wa_icon = Utils.findRequiredViewAsType(source, R.id.wa_icon, "field 'wa_icon'", ImageView.class);
    target.wa_compat_text = Utils.findRequiredViewAsType(source, R.id.wa_compat_text, "field 'wa_compat_text'", TextView.class);
    target.wab_compat = Utils.findRequiredView(source, R.id.wab_compat, "field 'wab_compat'");
    target.wab_icon = Utils.findRequiredViewAsType(source, R.id.wab_icon, "field 'wab_icon'", ImageView.class);
    target.wab_compat_text = Utils.findRequiredViewAsType(source, R.id.wab_compat_text, "field 'wab_compat_text'", TextView.class);
    target.price_text_container = Utils.findRequiredViewAsType(source, R.id.price_text_container, "field 'price_text_container'", ViewGroup.class);
    target.price_text = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'price_text'", TextView.class);
    target.credit_card_required_container = Utils.findRequiredViewAsType(source, R.id.credit_card_required_container, "field 'credit_card_required_container'", ViewGroup.class);
    target.free_trial_note_container = Utils.findRequiredViewAsType(source, R.id.free_trial_note_container, "field 'free_trial_note_container'", ViewGroup.class);
    target.free_trial_text = Utils.findRequiredViewAsType(source, R.id.free_trial_text, "field 'free_trial_text'", TextView.class);
    target.free_trial_note = Utils.findRequiredViewAsType(source, R.id.free_trial_note, "field 'free_trial_note'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChosenNumberActivity target = this.target;
    // The field is read into a local and cleared before the activity's fields, so any later call
    // stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continue_btn = null;
    target.ml_compat = null;
    target.chosen_number = null;
    target.wa_compat = null;
    target.wa_icon = null;
    target.wa_compat_text = null;
    target.wab_compat = null;
    target.wab_icon = null;
    target.wab_compat_text = null;
    target.price_text_container = null;
    target.price_text = null;
    target.credit_card_required_container = null;
    target.free_trial_note_container = null;
    target.free_trial_text = null;
    target.free_trial_note = null;

    // The anonymous listener captures target, so removing it stops the view from referring to the
    // activity.
    continueBtnClickView.setOnClickListener(null);
    continueBtnClickView = null;
  }
}
