package com.galtatix.wabi.virtual_number.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.util.IntentUtils;

import jonathanfinerty.once.Once;

/**
 * Offers the WhatsApp dialer app. Opened from the drawer, or by itself once as a modal prompt
 * (modal: a close button instead of the up arrow); seeing it marks HAS_GET_WAD_SHOWN.
 */
public class GetWadActivity extends BaseActivity {

    boolean modal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_wad);
        Once.markDone("HAS_GET_WAD_SHOWN");

        View closeButton = findViewById(R.id.close_btn);
        if (modal) {
            closeButton.setOnClickListener(view -> finish());
        } else {
            closeButton.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.get_app_btn).setOnClickListener(view -> {
            trackScopedEvent("get_app");
            IntentUtils.openBrowser(this, getString(R.string.wad_app_link));
        });
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        return "get_wad";
    }
}
