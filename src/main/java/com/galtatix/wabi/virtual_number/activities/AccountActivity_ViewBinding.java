package com.galtatix.wabi.virtual_number.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

/**
 * Binds AccountActivity's two clickable containers and its title label. Each container is both a
 * field and a click source, and unbind detaches the two listeners.
 */
public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View viewProfileContainer;

  private View viewPaymentMethodContainer;

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the click handler; castView then checks that
    // it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.profile_container, "field 'profile_container' and method 'onProfileClicked'");
    target.profile_container = Utils.castView(view, R.id.profile_container, "field 'profile_container'", LinearLayout.class);
    viewProfileContainer = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_method_container, "field 'payment_method_container' and method 'onPaymentMethodClicked'");
    target.payment_method_container = Utils.castView(view, R.id.payment_method_container, "field 'payment_method_container'", LinearLayout.class);
    viewPaymentMethodContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentMethodClicked();
      }
    });
    // The title has only a field and no click handler.
    target.payment_method_title = Utils.findRequiredViewAsType(source, R.id.payment_method_title, "field 'payment_method_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // Calling unbind twice throws; the fields are cleared so views stop referring to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile_container = null;
    target.payment_method_container = null;
    target.payment_method_title = null;

    viewProfileContainer.setOnClickListener(null);
    viewProfileContainer = null;
    viewPaymentMethodContainer.setOnClickListener(null);
    viewPaymentMethodContainer = null;
  }
}
