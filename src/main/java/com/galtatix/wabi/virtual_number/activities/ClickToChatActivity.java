/*
 * A screen with a phone field and an open-chat button. Each tap logs open_chat and passes the
 * field's text, as typed, to IntentUtils.openWhatsAppChat with null as the last argument.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.util.IntentUtils;

/**
 * Opens a WhatsApp chat with a number that is not in the contacts.
 */
public class ClickToChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_to_chat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The field is read inside the listener, so each tap sends its text at that moment, not
        // its text at onCreate.
        EditText phoneInput = findViewById(R.id.phone_input);
        findViewById(R.id.open_chat_btn).setOnClickListener(view -> {
            trackScopedEvent("open_chat");
            IntentUtils.openWhatsAppChat(this, phoneInput.getText().toString(), null);
        });
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        return "click_to_chat";
    }
}
