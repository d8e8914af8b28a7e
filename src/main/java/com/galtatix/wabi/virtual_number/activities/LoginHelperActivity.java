/*
 * Runs a phone sign-in in two stages. onCreate starts the Account Kit screen for a result, but
 * only on a fresh start. onActivityResult then checks what came back and, on success, asks
 * WabiService for the user while progress is shown. A signed-in user is logged for analytics and
 * returned to the caller. A failed or cancelled login ends with RESULT_CANCELED, while a failed
 * user request goes to an error dialog instead.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.activities.util.ErrorHandlers;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsConsts;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsDataUtil;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.views.misc.AccountKitUIManager;

import org.parceler.Parcels;

import javax.inject.Inject;

/**
 * The sign-in screen: Account Kit's phone login, then the user fetched with the new token. It
 * finishes with RESULT_OK and the user (Parceler-wrapped) under INTENT_EXTRA_USER_DATA, or with
 * RESULT_CANCELED when the login is left.
 */
public class LoginHelperActivity extends BaseActivity {

    public static final String INTENT_EXTRA_USER_DATA = "INTENT_EXTRA_USER_DATA";

    /**
     * Matches the Account Kit result in onActivityResult. Results with other request codes are
     * ignored there.
     */
    private static final int REQUEST_ACCOUNT_KIT_LOGIN = 99;

    @Inject WabiService wabiService;

    /**
     * True when a trial needs the user to register first; the login screen then says so.
     */
    @Nullable Boolean showTrialNeedRegistration;

    @Override
    protected void setupComponent(ApplicationComponent applicationComponent) {
        applicationComponent.injectLoginHelperActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the login screen started earlier is still on the stack and its result
        // still comes here. Starting it only on a fresh start keeps it from being started twice.
        if (savedInstanceState == null) {
            startAccountKitLogin();
        }
    }

    private void startAccountKitLogin() {
        // The field is nullable, so a missing extra counts as false.
        boolean signupRequired = showTrialNeedRegistration != null && showTrialNeedRegistration;
        AccountKitConfiguration configuration = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN)
                .setUIManager(new AccountKitUIManager(signupRequired))
                .build();
        Intent intent = new Intent(this, AccountKitActivity.class)
                .putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
        startActivityForResult(intent, REQUEST_ACCOUNT_KIT_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ACCOUNT_KIT_LOGIN) {
            return;
        }
        // data can be null, as when the login screen is left with back.
        AccountKitLoginResult loginResult = data != null ? data.getParcelableExtra(AccountKitLoginResult.RESULT_KEY) : null;
        // A non-OK code, a missing result, a cancel and an error all give the caller the same
        // RESULT_CANCELED with no data.
        if (resultCode != RESULT_OK || loginResult == null || loginResult.wasCancelled() || loginResult.getError() != null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        wabiService.fetchUserWithToken()
                .doOnSubscribe(disposable -> showProgress())
                .compose(bindUntilDestroy())
                .subscribe(userOptional -> {
                    // hideProgress is called only in this success branch. Failures go to the
                    // dialog handler below, which is given the event name sign_in_request.
                    hideProgress();
                    onSignedIn(userOptional.get());
                }, new ErrorHandlers.NetworkCallErrorDialog(this).setEventName("sign_in_request", null));
    }

    private void onSignedIn(UserResponse user) {
        // isCreated may be null. Boolean.TRUE.equals treats null like false, so only true is
        // logged as a sign-up.
        getAnalyticsHelper().logLoginOrSignUp(AnalyticsConsts.LoginMethod.PHONE, Boolean.TRUE.equals(user.isCreated()),
                AnalyticsDataUtil.buildUserDetailParams(user, false));
        // The caller must read the user with Parcels.unwrap, since it is stored as a Parceler
        // wrapper.
        setResult(RESULT_OK, new Intent().putExtra(INTENT_EXTRA_USER_DATA, Parcels.wrap(user)));
        finish();
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        return "sign_in";
    }
}
