/*
 * Binds the fragment's four view fields from the inflated layout and routes clicks on the retry
 * button to onRetryClicked; unbind reverses both. The constructor runs when ButterKnife.bind is
 * called in onCreateView, and unbind may run only once per binding.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtatix.wabi.virtual_number.R;

public class InboxContactRequestsFragment_ViewBinding implements Unbinder {
  private InboxContactRequestsFragment target;

  private View retryButton;

  @UiThread
  public InboxContactRequestsFragment_ViewBinding(final InboxContactRequestsFragment target,
      View source) {
    this.target = target;

    // Each lookup requires a view with the given id and type to exist; the quoted text names the
    // field in the error raised when it does not.
    target.contact_requests_progress_bar = Utils.findRequiredViewAsType(source, R.id.contact_requests_progress_bar, "field 'contact_requests_progress_bar'", ProgressBar.class);
    target.contact_requests_list = Utils.findRequiredViewAsType(source, R.id.contact_requests_list, "field 'contact_requests_list'", RecyclerView.class);
    target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", ViewGroup.class);
    target.empty_state_container = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'empty_state_container'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'onRetryClicked'");
    retryButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // retries once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxContactRequestsFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the button's listener stops the fragment from holding on to views of
    // a destroyed layout.
    target.contact_requests_progress_bar = null;
    target.contact_requests_list = null;
    target.error_container = null;
    target.empty_state_container = null;

    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
