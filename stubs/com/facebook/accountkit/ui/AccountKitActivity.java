// Stand-in for Account Kit's login screen (sign-in is not rebuilt): a phone number field and a
// button; logging in with a valid number makes a new access token that carries the account's
// phone, "<random id>:<E.164 number>:<ISO country>", which AccountKit.getCurrentAccessToken
// returns until AccountKit.logOut.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccountKitLoginResult;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.Locale;
import java.util.UUID;

/**
 * Started for a result with an {@link AccountKitConfiguration} under
 * {@link #ACCOUNT_KIT_ACTIVITY_CONFIGURATION}. The UIManager's theme and phone-step header
 * fragment ({@code android.R.id.custom}) and button label are shown. The number field is
 * {@code android.R.id.edit} and the button {@code android.R.id.button1}: a valid number (in the
 * device's country unless it starts with its calling code) logs in and finishes with RESULT_OK; back finishes with RESULT_CANCELED. Either way the
 * intent holds an {@link AccountKitLoginResult} under its RESULT_KEY.
 */
public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitActivity.AccountKitConfiguration";

    public enum ResponseType {
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AccountKitConfiguration configuration = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        UIManager uiManager = configuration != null ? configuration.getUIManager() : null;
        if (uiManager != null && uiManager.getThemeId() != 0) {
            setTheme(uiManager.getThemeId());
        }
        super.onCreate(savedInstanceState);

        FrameLayout header = new FrameLayout(this);
        header.setId(android.R.id.custom);
        EditText phone = new EditText(this);
        phone.setId(android.R.id.edit);
        phone.setHint("Phone number");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        Button button = new Button(this);
        button.setId(android.R.id.button1);
        ButtonType buttonType = uiManager != null ? uiManager.getButtonType(LoginFlowState.PHONE_NUMBER_INPUT) : null;
        button.setText(buttonType != null ? buttonType.label : ButtonType.LOG_IN.label);
        button.setOnClickListener(v -> {
            PhoneNumberUtil util = PhoneNumberUtil.createInstance(this);
            try {
                Phonenumber.PhoneNumber number = util.parse(phone.getText(), Locale.getDefault().getCountry());
                if (util.isValidNumber(number)) {
                    logIn(util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164), util.getRegionCodeForNumber(number));
                    return;
                }
            } catch (NumberParseException e) {
                // Not a number: asked again below.
            }
            phone.setError("Enter your phone number");
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(phone);
        root.addView(button);
        setContentView(root);

        Fragment headerFragment = uiManager != null && savedInstanceState == null
                ? uiManager.getHeaderFragment(LoginFlowState.PHONE_NUMBER_INPUT) : null;
        if (headerFragment != null) {
            getFragmentManager().beginTransaction().add(android.R.id.custom, headerFragment).commit();
        }
    }

    /** Stores the new token of the account of phoneNumber where AccountKit reads it. */
    private void logIn(String phoneNumber, String country) {
        String token = UUID.randomUUID() + ":" + phoneNumber + ":" + country;
        getSharedPreferences("com.facebook.accountkit", MODE_PRIVATE).edit().putString("access_token", token).apply();
        setResult(RESULT_OK, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, new AccountKitLoginResult(token)));
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, new AccountKitLoginResult(null)));
        super.onBackPressed();
    }
}
