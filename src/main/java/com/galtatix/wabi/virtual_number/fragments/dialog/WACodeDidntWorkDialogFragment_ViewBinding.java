/*
 * Wires the send-feedback and done views of the inflated layout to WACodeDidntWorkDialogFragment's
 * click handlers through debouncing listeners. Each view is kept so that unbind can remove its
 * listener. unbind clears target first, so calling it twice throws IllegalStateException.
 */
package com.galtatix.wabi.virtual_number.fragments.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class WACodeDidntWorkDialogFragment_ViewBinding implements Unbinder {
  private WACodeDidntWorkDialogFragment target;

  private View sendFeedbackBtnView;

  private View doneView;

  @UiThread
  public WACodeDidntWorkDialogFragment_ViewBinding(final WACodeDidntWorkDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time when the layout has no send_feedback_btn view.
    view = Utils.findRequiredView(source, R.id.send_feedback_btn, "method 'onSendFeedbackClicked'");
    sendFeedbackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendFeedbackClicked();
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the fields are cleared, because the fields are the only handle
    // on the views.
    sendFeedbackBtnView.setOnClickListener(null);
    sendFeedbackBtnView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
