/*
 * Base class for the app's content fragments, built on RxFragment. onCreate restores Icepick-saved
 * fields, passes the application component to the subclass's inject hook, fills FragmentArgs
 * fields and creates the progress dialog helper. onSaveInstanceState writes the Icepick fields
 * back. showProgress and hideProgress use that helper, so they must not be called before onCreate.
 * The remaining methods forward to HasAnalytics or ContextCompat with this fragment's context.
 */
package com.galtatix.wabi.virtual_number.fragments.base;

import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.galtatix.wabi.virtual_number.activities.delegates.ProgressDialogDelegate;
import com.galtatix.wabi.virtual_number.activities.interfaces.HasAnalytics;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper;
import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import icepick.Icepick;

import java.util.Map;

/**
 * Base {@link RxFragment }
 */
public abstract class BaseFragment extends RxFragment implements HasAnalytics {

    /**
     * Created in onCreate with the fragment's context and null until then.
     */
    private ProgressDialogDelegate progressDialogDelegate;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring first puts saved fields in place before injection and argument filling run.
        Icepick.restoreInstanceState(this, savedInstanceState);

        inject(WabiApplication.from(getContext()).getComponent());
        FragmentArgs.inject(this);

        progressDialogDelegate = new ProgressDialogDelegate(getContext());
    }

    public void showProgress() {
        // Skipped only when an attached activity is finishing. With no activity attached, the call
        // still reaches the delegate.
        if (getActivity() != null && getActivity().isFinishing()) return;
        progressDialogDelegate.showDefault();
    }

    public void hideProgress() {
        if (getActivity() != null && getActivity().isFinishing()) return;
        progressDialogDelegate.dismiss();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * This method binds the observable to the view until it is destroyed.
     * see {@link com.trello.rxlifecycle2.RxLifecycle}
     */
    @CheckResult @NonNull public final <T> LifecycleTransformer<T> bindUntilDestroyView() {
        // Stops at view destruction rather than fragment destruction, so view-bound work ends even
        // while the fragment instance itself survives, for example on the back stack.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Injects the dependencies for this Fragment.
     */
    protected void inject(final ApplicationComponent component) {
        // empty by default
    }


    @Override
    public AnalyticsHelper getAnalyticsHelper() {
        return AnalyticsHelper.getInstance(getContext());
    }

    @ColorInt
    public int getColor(@ColorRes int colorRes) {
        // Returns 0 when the fragment has no context, as when detached, so callers get a colour
        // int either way.
        return getContext() != null ? ContextCompat.getColor(getContext(), colorRes) : 0;
    }

    public void logEvent(String name, Map params) {
        // This method and the two below pass this fragment as the HasAnalytics instance along with
        // the caller's name and params.
        HasAnalytics.logEvent(this, name, params);
    }

    public void logAction(String name) {
        HasAnalytics.logAction(this, name);
    }

    public void logActionWithParams(String name, Map params) {
        HasAnalytics.logActionWithParams(this, name, params);
    }

    @Override
    public String getScreenName() {
        return HasAnalytics.screenTag(this);
    }
}
