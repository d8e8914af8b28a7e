/*
 * First dialog of the WhatsApp code feedback flow. Each answer logs a scoped action, dismisses
 * this dialog and shows the next one on the same fragment manager. The host activity stays open
 * until a later dialog, skip or cancel calls finishHost.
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

/**
 * Asks whether the WhatsApp code worked. "It worked" leads to WACodeWorkedDialogFragment, either
 * failure to WACodeDidntWorkDialogFragment with the answer as its reason; skipping or cancelling
 * closes the host screen.
 */
public class WACodeFeedbackDialogFragment extends BaseDialogFragment {

    public static WACodeFeedbackDialogFragment newInstance() {
        return new WACodeFeedbackDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_wa_code_feedback, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    void onItWorkedClicked() {
        HasAnalytics.logAction(this, "it_worked");
        dismiss();
        // The host is not finished here, because it still has to hold the next dialog.
        WACodeWorkedDialogFragment.newInstance().show(getFragmentManager());
    }

    void onGotCodeDidntWorkClicked() {
        HasAnalytics.logAction(this, "got_code_didnt_work");
        // The string resource is resolved here, so the next dialog receives the text itself and
        // uses it unchanged as its reason.
        showDidntWork(R.string.wa_code_got_code_didnt_work);
    }

    void onDidntGetCodeClicked() {
        HasAnalytics.logAction(this, "didnt_get_code");
        showDidntWork(R.string.wa_code_didnt_get_code);
    }

    void onSkipClicked() {
        HasAnalytics.logAction(this, "skip");
        finishHost(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or a tap outside closes the whole flow, just as skip does.
        finishHost(this);
    }

    private void showDidntWork(int reason) {
        dismiss();
        WACodeDidntWorkDialogFragment.newInstance(getString(reason)).show(getFragmentManager());
    }

    /**
     * Dismisses the dialog and finishes the screen that only exists to show it.
     */
    static void finishHost(BaseDialogFragment dialog) {
        // dismissAllowingStateLoss avoids an IllegalStateException if the host has already saved
        // its state. getActivity is null once the fragment is detached, hence the check.
        dialog.dismissAllowingStateLoss();
        if (dialog.getActivity() != null) {
            dialog.getActivity().finish();
        }
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        return "d_wa_code_feedback";
    }
}
