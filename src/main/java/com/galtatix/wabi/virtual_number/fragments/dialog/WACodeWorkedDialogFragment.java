/*
 * Positive end of the WhatsApp code feedback flow, shown by WACodeFeedbackDialogFragment. Rate and
 * share log a scoped action and leave the dialog open, so the user can do both. Done or cancel
 * dismiss it and finish the host activity through WACodeFeedbackDialogFragment.finishHost.
 */
package com.galtatix.wabi.virtual_number.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.interfaces.HasAnalytics;
import com.galtatix.wabi.virtual_number.fragments.base.BaseDialogFragment;
import com.galtatix.wabi.virtual_number.util.IntentUtils;

/**
 * Shown when the WhatsApp code worked: offers to rate the app in the store or to share it.
 */
public class WACodeWorkedDialogFragment extends BaseDialogFragment {

    public static WACodeWorkedDialogFragment newInstance() {
        return new WACodeWorkedDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_wa_code_worked, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    void onRateAppClicked() {
        HasAnalytics.logAction(this, "rate_app");
        IntentUtils.openAppInStore(getContext());
    }

    void onShareAppClicked() {
        HasAnalytics.logAction(this, "share_app");
        // Shown on top of this dialog, which is not dismissed, so this dialog is still there once
        // the share dialog closes.
        ShareDialogFragment.newInstance().show(getFragmentManager());
    }

    void onDoneClicked() {
        WACodeFeedbackDialogFragment.finishHost(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling closes the flow the same way as done.
        WACodeFeedbackDialogFragment.finishHost(this);
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        return "d_wa_code_worked";
    }
}
