/*
 * Looks up the fragment's progress bar, list, error container and empty state container by id in
 * the given view and assigns them to its fields, failing when any is missing or of another type.
 * It also routes clicks on the retry button to onRetryClicked. unbind reverses this by nulling the
 * fields and detaching the click listener, and may run only once.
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

public class ArchivedContactRequestsFragment_ViewBinding implements Unbinder {
  private ArchivedContactRequestsFragment target;

  private View retryButton;

  @UiThread
  public ArchivedContactRequestsFragment_ViewBinding(ArchivedContactRequestsFragment target,
      View source) {
    this.target = target;

    target.contact_requests_progress_bar = Utils.findRequiredViewAsType(source, R.id.contact_requests_progress_bar, "field 'contact_requests_progress_bar'", ProgressBar.class);
    target.contact_requests_list = Utils.findRequiredViewAsType(source, R.id.contact_requests_list, "field 'contact_requests_list'", RecyclerView.class);
    target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", ViewGroup.class);
    target.empty_state_container = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'empty_state_container'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'onRetryClicked'");
    retryButton = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivedContactRequestsFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contact_requests_progress_bar = null;
    target.contact_requests_list = null;
    target.error_container = null;
    target.empty_state_container = null;

    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
