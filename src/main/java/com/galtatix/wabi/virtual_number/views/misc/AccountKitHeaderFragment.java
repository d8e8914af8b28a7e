/*
 * Shows the header on the Account Kit phone-entry screen, in one of two text modes picked by a
 * flag in its arguments. newInstance stores the flag, onCreateView inflates the layout and binds
 * the two text views, and onViewCreated reads the flag to set text and visibility. The views must
 * be bound before onViewCreated touches them.
 */
package com.galtatix.wabi.virtual_number.views.misc;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtatix.wabi.virtual_number.R;

public class AccountKitHeaderFragment extends Fragment {
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;

    /**
     * The flag is stored in the arguments bundle, which the platform keeps when it recreates the
     * fragment, instead of in a field that would be lost.
     */
    public static AccountKitHeaderFragment newInstance(boolean showTrialRequiresSignup){
        AccountKitHeaderFragment fragment = new AccountKitHeaderFragment();

        Bundle args = new Bundle();
        args.putBoolean("SHOW_TRIAL_REQUIRES_SIGNUP", showTrialRequiresSignup);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ak_header, container, false);
        // Fills text1 and text2; onViewCreated depends on this having run.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When signup is required, both lines show: a signup notice and then the phone prompt.
        // Otherwise only the phone prompt shows and text2 is hidden.
        if (getArguments().getBoolean("SHOW_TRIAL_REQUIRES_SIGNUP")) {
            text1.setVisibility(View.VISIBLE);
            text1.setText(R.string.start_trial_please_signup_first);
            text2.setVisibility(View.VISIBLE);
            text2.setText(R.string.please_enter_your_phone_number);
        } else {
            text1.setVisibility(View.VISIBLE);
            text1.setText(R.string.please_enter_your_phone_number);
            text2.setVisibility(View.GONE);
        }
    }
}
