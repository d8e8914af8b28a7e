/*
 * Shows the update layout and wires its one button. Each tap logs update and calls
 * IntentUtils.openAppInStore, and the listener does not finish the activity.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.util.IntentUtils;

/**
 * Shown when the backend no longer serves this version (WBUnsupportedVersionHandler): asks to
 * update and opens the app's store page.
 */
public class NewVersionActivity extends BaseActivity {

    @Override
    protected void setupComponent(ApplicationComponent applicationComponent) {
        // Hands this activity to the application component's inject method for it, as the other
        // screens here do for theirs.
        applicationComponent.injectNewVersionActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_version);
        findViewById(R.id.update_btn).setOnClickListener(view -> {
            trackScopedEvent("update");
            IntentUtils.openAppInStore(this);
        });
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        return "new_version";
    }
}
