/*
 * Connects four answers in the code feedback layout to WACodeFeedbackDialogFragment's handlers and
 * removes those links on unbind. The answers are: it worked, got a code that failed, got no code,
 * and skip. Each view is found by id, stored in a field and given a DebouncingOnClickListener that
 * forwards to its handler. unbind must follow construction exactly once, since it nulls target on
 * the first call and checks target on entry.
 */
package com.galtatix.wabi.virtual_number.fragments.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class WACodeFeedbackDialogFragment_ViewBinding implements Unbinder {
  private WACodeFeedbackDialogFragment target;

  /**
   * Kept only so unbind can detach its listener, and not otherwise used by the binding.
   */
  private View itWorkedBtnView;

  private View gotCodeDidntWorkBtnView;

  private View didntGetCodeBtnView;

  private View skipView;

  @UiThread
  public WACodeFeedbackDialogFragment_ViewBinding(final WACodeFeedbackDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails fast when the id is absent from the layout and puts the handler's
    // name in the message, so all four views must exist.
    view = Utils.findRequiredView(source, R.id.it_worked_btn, "method 'onItWorkedClicked'");
    itWorkedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItWorkedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.got_code_didnt_work_btn, "method 'onGotCodeDidntWorkClicked'");
    gotCodeDidntWorkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGotCodeDidntWorkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.didnt_get_code_btn, "method 'onDidntGetCodeClicked'");
    didntGetCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDidntGetCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    itWorkedBtnView.setOnClickListener(null);
    itWorkedBtnView = null;
    gotCodeDidntWorkBtnView.setOnClickListener(null);
    gotCodeDidntWorkBtnView = null;
    didntGetCodeBtnView.setOnClickListener(null);
    didntGetCodeBtnView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
