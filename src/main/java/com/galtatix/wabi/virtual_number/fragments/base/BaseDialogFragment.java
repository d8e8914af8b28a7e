/*
 * Base class for the app's dialog fragments. It adds itself to a FragmentManager, removes the
 * window title unless a subclass asks for one, and in onCreate passes the application component to
 * the subclass's inject hook before FragmentArgs fills argument fields. Because show always uses
 * the fixed tag "dialog", findDialog and dismissDialog reach a dialog shown that way. Analytics go
 * through the HasAnalytics screen tag of the concrete class.
 */
package com.galtatix.wabi.virtual_number.fragments.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.galtatix.wabi.virtual_number.activities.interfaces.HasAnalytics;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper;
import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.hannesdorfmann.fragmentargs.FragmentArgs;

public abstract class BaseDialogFragment extends DialogFragment implements HasAnalytics {
    public void show(@NonNull FragmentManager fragmentManager) {
        showWithTag(fragmentManager, "dialog");
    }

    /**
     * Adds the fragment in its own transaction with no transition or animation.
     * commitAllowingStateLoss lets the add go through even after the host has saved its state, but
     * the addition can then be lost when that state is restored.
     */
    public void showWithTag(@NonNull FragmentManager fragmentManager, String tag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.setCustomAnimations(0, 0);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Nullable
    public static BaseDialogFragment findDialog(@NonNull FragmentManager fragmentManager) {
        return (BaseDialogFragment) fragmentManager.findFragmentByTag("dialog");
    }

    public static void dismissDialog(@NonNull FragmentManager fragmentManager) {
        final BaseDialogFragment dialog = BaseDialogFragment.findDialog(fragmentManager);
        if (dialog != null) {
            // Dismisses with state loss allowed, matching showWithTag, so this can also run after
            // the host's state is saved.
            dialog.dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        final Window window = dialog.getWindow();
        // FEATURE_NO_TITLE must be requested before the window gets its content, which is why it
        // is done here while the dialog is being built.
        if (window != null && !hasTitle()) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subclass hook gets the application component before FragmentArgs.inject fills the
        // annotated fields from the arguments bundle.
        inject(WabiApplication.from(getContext()).getComponent());
        FragmentArgs.inject(this);
    }

    /**
     * Injects the dependencies for this Fragment.
     */
    protected void inject(final ApplicationComponent component) {

    }

    /**
     * Determines whether the instance of this view should have a visible title.
     */
    protected boolean hasTitle() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public AnalyticsHelper getAnalyticsHelper() {
        return AnalyticsHelper.getInstance(getContext());
    }

    @Override
    public String getScreenName() {
        return HasAnalytics.screenTag(this);
    }
}
