/*
 * Shows a WACodeFeedbackDialogFragment over the activity_wa_code_feedback layout. onCreate adds
 * the dialog only on a fresh start and, below API 26, locks the screen to portrait. onPause turns
 * off the transition animation.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.fragments.base.BaseDialogFragment;
import com.galtatix.wabi.virtual_number.fragments.dialog.WACodeFeedbackDialogFragment;

public class WACodeFeedbackActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wa_code_feedback);
        ButterKnife.bind(this);
        showFeedbackDialog(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showFeedbackDialog(Bundle savedInstanceState) {
        // A non-null bundle means the fragment manager is bringing back the existing dialog, so
        // adding another would stack a duplicate. Any dialog already showing is dismissed before
        // the new one opens.
        if(savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            BaseDialogFragment.dismissDialog(fragmentManager);
            WACodeFeedbackDialogFragment.newInstance().show(fragmentManager);
        }
    }

    @Override
    protected void onPause()
	{
		super.onPause();
		// Passing 0 for both animations makes the activity leave without a transition.
		overridePendingTransition(0, 0);
	}

    @NonNull @Override public String getAnalyticsName()
    {
        return "wa_code_feedback";
    }
}
