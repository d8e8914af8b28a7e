/*
 * Ending of the WhatsApp code feedback flow for a code that failed. The reason text comes in the
 * fragment arguments from WACodeFeedbackDialogFragment. The feedback action logs a scoped event
 * and passes that reason, together with the current user, to IntentUtils.sendFeedbackEmail. Done
 * or cancel dismiss the dialog and finish the hosting activity through
 * WACodeFeedbackDialogFragment.finishHost.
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
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.util.IntentUtils;

import javax.inject.Inject;

/**
 * Shown when the WhatsApp code did not work: offers a feedback email whose subject carries the
 * reason the user gave.
 */
public class WACodeDidntWorkDialogFragment extends BaseDialogFragment {

    @Inject WabiService service;

    public static WACodeDidntWorkDialogFragment newInstance(String reason) {
        WACodeDidntWorkDialogFragment fragment = new WACodeDidntWorkDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so the reason survives the fragment being
        // recreated. onSendFeedbackClicked reads it back under the same key.
        args.putString("reason", reason);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inject(ApplicationComponent component) {
        // Fills service, which onSendFeedbackClicked needs.
        component.injectWACodeDidntWorkDialogFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_wa_code_didnt_work, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    void onSendFeedbackClicked() {
        HasAnalytics.logAction(this, "send_feedback");
        // Relies on the arguments set in newInstance; an instance built without them has no
        // arguments to read here.
        IntentUtils.sendFeedbackEmail(getContext(), service.getCurrentUser(), getArguments().getString("reason"));
    }

    void onDoneClicked() {
        WACodeFeedbackDialogFragment.finishHost(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        WACodeFeedbackDialogFragment.finishHost(this);
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        return "d_wa_code_didnt_work";
    }
}
