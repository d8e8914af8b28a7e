package com.galtatix.wabi.virtual_number.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

/**
 * Links AboutActivity's layout to its field and click methods, and keeps the three clickable views
 * so unbind can detach their listeners.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewVisitWebsite;

  private View viewVisitFbPage;

  private View viewSendFeedback;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the layout lacks the view or
    // it has the wrong type.
    target.version_text = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'version_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.visit_website, "method 'onVisitWebsiteClicked'");
    // Kept only so unbind can remove the listener.
    viewVisitWebsite = view;
    // DebouncingOnClickListener drops further clicks that come before the first one has been
    // delivered, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitWebsiteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.visit_fb_page, "method 'onVisitFBPageClicked'");
    viewVisitFbPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitFBPageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_feedback, "method 'onSendFeedbackClicked'");
    viewSendFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendFeedbackClicked();
      }
    });
  }

  /**
   * A second call throws, since the first sets target to null. Clearing the field and listeners
   * lets the views stop referring to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version_text = null;

    viewVisitWebsite.setOnClickListener(null);
    viewVisitWebsite = null;
    viewVisitFbPage.setOnClickListener(null);
    viewVisitFbPage = null;
    viewSendFeedback.setOnClickListener(null);
    viewSendFeedback = null;
  }
}
