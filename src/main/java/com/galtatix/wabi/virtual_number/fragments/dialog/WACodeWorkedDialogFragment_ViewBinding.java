/*
 * Connects the three buttons of a WACodeWorkedDialogFragment layout to the fragment's handlers
 * using ButterKnife. The constructor looks up each required view under source, keeps it in a
 * field, and attaches a debouncing click listener that calls the matching method on target.
 * unbind() may run only once: it detaches each listener and drops the view and target references.
 */
package com.galtatix.wabi.virtual_number.fragments.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class WACodeWorkedDialogFragment_ViewBinding implements Unbinder {
  private WACodeWorkedDialogFragment target;

  private View rateAppView;

  private View shareAppView;

  private View doneView;

  @UiThread
  public WACodeWorkedDialogFragment_ViewBinding(final WACodeWorkedDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if rate_app_btn is absent from source, and the description string
    // names the handler so the failure message shows which binding needed the view.
    view = Utils.findRequiredView(source, R.id.rate_app_btn, "method 'onRateAppClicked'");
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRateAppClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app_btn, "method 'onShareAppClicked'");
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareAppClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks a binding that was already unbound, so a second unbind() fails here
    // instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rateAppView.setOnClickListener(null);
    rateAppView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
