/*
 * Connects the five share buttons in the inflated view to ShareDialogFragment's click methods, and
 * disconnects them again. The constructor finds each view by id, keeps it in a field and sets a
 * DebouncingOnClickListener that calls the matching handler. unbind clears every listener and
 * reference. unbind may run once: target acts as the bound flag, so a second call throws
 * IllegalStateException.
 */
package com.galtatix.wabi.virtual_number.fragments.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null value marks the binding as cleared.
   */
  private ShareDialogFragment target;

  private View shareEmailBtnView;

  private View shareTwitterBtnView;

  private View shareFacebookBtnView;

  private View shareWhatsappBtnView;

  private View shareGeneralView;

  @UiThread
  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id and names the method in its message, so
    // a missing button fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.share_email_btn, "method 'onShareEmailClicked'");
    shareEmailBtnView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareEmailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_twitter_btn, "method 'onShareTwitterClicked'");
    shareTwitterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareTwitterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_facebook_btn, "method 'onShareFacebookClicked'");
    shareFacebookBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareFacebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_whatsapp_btn, "method 'onShareWhatsappClicked'");
    shareWhatsappBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareWhatsappClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_general, "method 'onShareGeneralClicked'");
    shareGeneralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareGeneralClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails the check above.
    target = null;

    // Removing each listener drops the anonymous class that holds the fragment, so the views no
    // longer reach it.
    shareEmailBtnView.setOnClickListener(null);
    shareEmailBtnView = null;
    shareTwitterBtnView.setOnClickListener(null);
    shareTwitterBtnView = null;
    shareFacebookBtnView.setOnClickListener(null);
    shareFacebookBtnView = null;
    shareWhatsappBtnView.setOnClickListener(null);
    shareWhatsappBtnView = null;
    shareGeneralView.setOnClickListener(null);
    shareGeneralView = null;
  }
}
