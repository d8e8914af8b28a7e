/*
 * Account screen whose payment-method title depends on the user's packages. It subscribes to the
 * user stream on create; each emission stores the user and refreshes the title. Tapping the
 * payment-method row starts PaymentMethodActivity for a result with request code 100, passing the
 * sole package when it is a trial. When that activity returns RESULT_OK, this screen logs the
 * package state, forwards the result and data to its caller, and finishes.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

import java.util.Map;

import timber.log.Timber;

public class AccountActivity extends BaseActivity {


    /**
     * Last user from observeUser; null until the first emission, and read by hasSingleTrialPackage
     * and onActivityResult.
     */
    private UserResponse userResponse;

    @BindView(R.id.profile_container)
    LinearLayout profile_container;

    @BindView(R.id.payment_method_container)
    LinearLayout payment_method_container;

    @BindView(R.id.payment_method_title)
    TextView payment_method_title;

    /**
     * Assigned by AccountActivity_MembersInjector, so it stays package-private.
     */
    WabiService wabiService;

    @Override
    protected void setupComponent(ApplicationComponent applicationComponent) {
        applicationComponent.injectAccountActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);

        // An emission replaces userResponse and retitles the row; errors are only logged and leave
        // the old values.
        wabiService.observeUser()
                .compose(bindUntilDestroy())
                .subscribe(userResponseOptional -> {
                    userResponse = userResponseOptional.get();
                    updatePaymentMethodTitle();
                }, e -> Timber.e(e));
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        return "account";
    }

    /**
     * Example: one trial package gives buy_number; two packages, or one paid package, give
     * payment_method.
     */
    private void updatePaymentMethodTitle() {
        if (hasSingleTrialPackage()) {
            payment_method_title.setText(R.string.buy_number);
        } else {
            payment_method_title.setText(R.string.payment_method);
        }
    }

    private boolean hasSingleTrialPackage() {
        // Checks the size first, so get(0) is reached only with exactly one package.
        return userResponse.getPackages().size() == 1 && userResponse.getPackages().get(0).getSubscription().isTrial();
    }

    @OnClick(R.id.profile_container)
    public void onProfileClicked() {
    }

    @OnClick(R.id.payment_method_container)
    public void onPaymentMethodClicked() {
        PaymentMethodActivity$$IntentBuilder intentBuilder = Henson.with(this).gotoPaymentMethodActivity().includeExtraFields(false);
        if (hasSingleTrialPackage()) {
            // The sole package is passed only when it is a trial; otherwise the next screen gets
            // no package.
            intentBuilder.phonePackage(userResponse.getPackages().get(0));
        }
        // Request code 100 must match the check in onActivityResult.
        startActivityForResult(intentBuilder.build(), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 100) && (resultCode == RESULT_OK)) {
            // A raw Map is cast from the serializable extra; it is null when the result has no
            // such extra.
            Map loggingParams = (Map) data.getSerializableExtra("LOGGING_PARAMS");
            getAnalyticsHelper().logPackagesState("account", userResponse.getPackages(), wabiService.getCurrentUser(), loggingParams);
            // Hands the same result code and data back to the caller before closing.
            setResult(resultCode, data);
            finish();
        }
    }
}
