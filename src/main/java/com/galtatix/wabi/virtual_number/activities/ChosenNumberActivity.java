/*
 * Shows one offered virtual number with its compatibility marks and either its price or its trial
 * terms, then leads the user through the steps needed to buy it. onCreate fills the screen once
 * through updateViews. The continue button runs onContinueClicked, which stops at the first
 * missing step (sign-in, address or payment) and opens another screen for it with request code
 * 100, 101 or 102. onActivityResult stores what comes back in address or paymentSet and calls
 * onContinueClicked again, so each pass gets one step further. When every step passes, it logs the
 * request, checks compatibility, requests the number and returns to the main screen.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.activities.util.ErrorHandlers;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsDataUtil;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.countrycodes.util.CountryUtils;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.model.virtualphone.Locality;
import com.galtatix.wabi.virtual_number.model.wa_compat.WACompatManager;
import com.galtatix.wabi.virtual_number.network.wabi.model.error.WBApiError;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.AddressRequirementEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OfferData;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Price;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.RequestedFeatures;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.ServiceCompatEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.TrialTerms;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.util.CollectionUtils;
import com.galtatix.wabi.virtual_number.util.DialogFactory;
import com.galtatix.wabi.virtual_number.util.Product;
import com.galtatix.wabi.virtual_number.util.device.CellularInfo;
import com.galtatix.wabi.virtual_number.util.device.DeviceUtils;
import com.galtatix.wabi.virtual_number.util.parcel.ParcelerIcePickBundler;
import com.f2prateek.dart.InjectExtra;

import icepick.State;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

public class ChosenNumberActivity extends BaseActivity {
    @BindView(R.id.continue_btn)
    Button continue_btn;
    @BindView(R.id.ml_compat)
    View ml_compat;
    @BindView(R.id.chosen_number)
    TextView chosen_number;
    @BindView(R.id.wa_compat)
    View wa_compat;
    @BindView(R.id.wa_icon)
    ImageView  wa_icon;
    @BindView(R.id.wa_compat_text)
    TextView wa_compat_text;
    @BindView(R.id.wab_compat)
    View wab_compat;
    @BindView(R.id.wab_icon)
    ImageView  wab_icon;
    @BindView(R.id.wab_compat_text)
    TextView wab_compat_text;
    @BindView(R.id.price_text_container)
    ViewGroup price_text_container;
    @BindView(R.id.price_text)
    TextView price_text;
    @BindView(R.id.credit_card_required_container)
    ViewGroup credit_card_required_container;
    @BindView(R.id.free_trial_note_container)
    ViewGroup free_trial_note_container;
    @BindView(R.id.free_trial_text)
    TextView free_trial_text;
    @BindView(R.id.free_trial_note)
    TextView free_trial_note;
    @Inject
    WabiService wabiService;
    @Inject
    WACompatManager waCompatManager;
    /**
     * Required extra: the injector throws if it is absent, so the code below dereferences it
     * without null checks. Its trial terms are changed in place when the server reports
     * PAYMENT_METHOD_REQUIRED_FOR_TRIAL.
     */
    @InjectExtra
    OffersItem offersItem;
    @Nullable
    @InjectExtra
    Locality locality; // Optional, may be null.

    /**
     * Null until the address form returns one. Once it is set, onContinueClicked skips the address
     * step, and it is sent with requestVirtualPhone.
     */
    @State(ParcelerIcePickBundler.class) Address address;
    /**
     * Becomes true only after the payment screen returns RESULT_OK. The INVALID_CREDIT_CARD and
     * PAYMENT_METHOD_REQUIRED_FOR_TRIAL errors reset it to false, so the next pass reopens the
     * payment screen.
     */
    @State Boolean paymentSet = false;

    @Override
    protected void setupComponent(ApplicationComponent applicationComponent) {
        // Fills wabiService and waCompatManager, which onContinueClicked needs.
        applicationComponent.injectChosenNumberActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chosen_number);
        // Binding must come before updateViews, because updateViews writes to every bound view.
        ButterKnife.bind(this);

        updateViews();
    }



    @Override
    @NonNull
    public String getAnalyticsName() {
        return "chosen_number";
    }

    /**
     * setSaturation(0) turns the icon grey, and an alpha of 128 out of 255 makes it about half
     * transparent. The label is greyed and replaced by the given string. Nothing here reverses the
     * effect.
     */
    public void showIncompatible(ImageView imageView, TextView compatText, @StringRes int incompatibleStringResId){
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        imageView.setColorFilter(filter);
        imageView.setImageAlpha(128);

        compatText.setTextColor(getColorCompat(R.color.grey_light1));
        compatText.setText(incompatibleStringResId);
    }

    /**
     * Renders the offer. It runs at creation and again after billing becomes required for a trial.
     * The trial and no-trial branches each set the visibility of every price, trial and card view
     * explicitly, so a rerun fully replaces the previous state.
     */
    private void updateViews() {
        chosen_number.setText(offersItem.getPhoneNumber().getFormattedNumber());
        CountryCode code = CountryUtils.findCountryCode(getContext(), offersItem.getPhoneNumber().getCountryCode());
        // The country flag is drawn at the left of the number.
        chosen_number.setCompoundDrawablesWithIntrinsicBounds(CountryUtils.getFlagResId(code), 0, 0, 0);
        List<ServiceCompatEnum> services = offersItem.getPhoneNumber().getCompatibility().getServices();
        // Only one product branch runs. If neither applies, the compatibility views keep their
        // layout defaults.
        if(Product.isWhatsApp()){
            ml_compat.setVisibility(View.GONE);
            wa_compat.setVisibility(View.VISIBLE);
            wab_compat.setVisibility(View.VISIBLE);

            // An empty services list matches nothing, so both rows are then shown as incompatible.
            if(!Stream.of(services).anyMatch(e -> e == ServiceCompatEnum.WHATSAPP)){
                showIncompatible(wa_icon, wa_compat_text, R.string.whatsapp_incompatible);
            }
            if(!Stream.of(services).anyMatch(e -> e == ServiceCompatEnum.WHATSAPP_BUSINESS)){
                showIncompatible(wab_icon, wab_compat_text, R.string.whatsapp_business_incompatible);
            }
        } else if(Product.isMercadoLibre()){
            wa_compat.setVisibility(View.GONE);
            wab_compat.setVisibility(View.GONE);

            boolean isMLCompat = Stream.of(services).anyMatch(e -> e == ServiceCompatEnum.MERCADO_LIBRE);
            // In this branch an incompatible number hides the row instead of greying it.
            ml_compat.setVisibility(isMLCompat ? View.VISIBLE: View.GONE);
        }
        OfferData offerData = offersItem.getOfferData();
        Price price = offerData.getPrice().getNumber();
        Optional<TrialTerms> maybeTrialTerms = offerData.getTrialTerms();

        if (maybeTrialTerms.isPresent()) {
            TrialTerms trialTerms = maybeTrialTerms.get();

            price_text_container.setVisibility(View.GONE);
            free_trial_note_container.setVisibility(View.VISIBLE);
            free_trial_text.setVisibility(View.VISIBLE);
            free_trial_note.setVisibility(View.VISIBLE);
            // The note is formatted from the trial's getNumber() value and the price's friendly
            // name.
            free_trial_note.setText(getString(R.string.free_trial_note, trialTerms.getNumber(), price.toFriendlyName()));

            continue_btn.setText(R.string.start_free_trial);

            // The card notice appears only for a trial that requires billing.
            if(isCreditCardRequired())
                credit_card_required_container.setVisibility(View.VISIBLE);
            else
                credit_card_required_container.setVisibility(View.GONE);
        } else {
            continue_btn.setText(R.string.buy_number);

            free_trial_note_container.setVisibility(View.GONE);
            free_trial_text.setVisibility(View.GONE);
            free_trial_note.setVisibility(View.GONE);

            price_text_container.setVisibility(View.VISIBLE);
            price_text.setText(price.toFriendlyName());

            credit_card_required_container.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.continue_btn)
    public void onContinueClicked() {
        // A signed-out user goes to sign-in first. The result arrives as request 100, and this
        // method runs again from the top.
        if (!wabiService.isLoggedIn()) {
            startActivityForResult(Henson.with(this).gotoSignInActivity().showTrialNeedRegistration(true).build(), 100);
            return;
        }

        RequestedFeatures testRequestedFeatures = new RequestedFeatures(null, null);

        AddressRequirementEnum addressRequirements = offersItem.getPhoneNumber().getProviderData().getRequirements().getAddressRequirements();

        // Any requirement other than NONE needs an address. A stored address, including one
        // restored from saved state, passes this step, though the server can still reject it with
        // INVALID_ADDRESS or INVALID_ADDRESS_LOCAL_REQUIRED.
        if (addressRequirements != AddressRequirementEnum.NONE && this.address == null) {
            openAddressForm();
            return;
        }

        // Payment is needed for a purchase without trial, or for a trial that requires billing
        boolean startPaymentSetup = (!offersItem.getOfferData().getTrialTerms().isPresent() || isCreditCardRequired()) && !paymentSet;
        // For example: with no trial and paymentSet false, this is true and the payment screen
        // opens. With a trial whose billing is not required, it is false even though paymentSet is
        // false. After request 102 returns OK, paymentSet is true and this step passes.
        if (startPaymentSetup) {
            startPaymentSetup(false);
            return;
        }

        String mcc = null;
        String mnc = null;
        String countryIso = null;
        CellularInfo cellularInfo = null;
        // Network data is collected on a best-effort basis: any exception is only logged. If
        // getCellularInfo itself throws, cellularInfo stays null and cellular_info_available
        // reports "false". If a later getter throws, it reports "true" with some fields null.
        try {
            cellularInfo = DeviceUtils.getCellularInfo(this);
            mcc = cellularInfo.getNetworkMcc();
            mnc = cellularInfo.getNetworkMnc();
            countryIso = cellularInfo.getCountryIso();
        } catch (Exception e) {
            Timber.e(e);
        }

        Map<String, String> logParams = AnalyticsDataUtil.buildOfferItemParams(this.offersItem);
        logParams.putAll(AnalyticsDataUtil.buildUserParams(wabiService.getCurrentUser(), false));
        // Kept apart from logParams because logNumberGet also receives it.
        Map<String, String> networkParams = CollectionUtils.toHashMap("cellular_info_available", String.valueOf(cellularInfo != null), "mcc", mcc, "mnc", mnc, "country_iso", countryIso);
        logParams.putAll(networkParams);
        // The event is logged before the compatibility check. The same logParams are also attached
        // to the error handler through setEventName.
        trackEvent("number_buy_request", logParams);

        final String countryCode = offersItem.getPhoneNumber().getCountryCode();
        final String phoneNumber = offersItem.getPhoneNumber().getNumber();

        // INVALID and RETRY_LATER show a dialog whose button goes back, then end the chain with an
        // empty Maybe, so no purchase request is sent. UNKNOWN and FAIL_CHECK only log a warning.
        // Every result except INVALID and RETRY_LATER falls through to requestVirtualPhone.
        waCompatManager
                .checkCompatibility(countryCode, phoneNumber, cellularInfo) // check wa compat beforehand
                .flatMapMaybe(waCompatResult -> { // skip if invalid country or retry later
                    switch (waCompatResult) {
                        case INVALID:
                            // The progress display was started in doOnSubscribe, and an empty
                            // Maybe never reaches the success callback, so it has to be hidden
                            // here.
                            hideProgress();
                            DialogFactory.createErrorDialog(
                                    getContext(),
                                    R.string.error_country_unsupported,
                                    (dialogInterface, i) -> onBackPressed()
                            ).show();
                            return Maybe.empty();
                        case RETRY_LATER:
                            hideProgress();
                            DialogFactory.createErrorDialog(
                                    getContext(),
                                    R.string.error_service_try_again,
                                    (dialogInterface, i) -> onBackPressed()
                            ).show();
                            return Maybe.empty();
                        case UNKNOWN:
                            Timber.w("Warning, continue even though wa reg check result is unknown!");
                            break;
                        case FAIL_CHECK:
                            Timber.w("Warning, continue even though wa reg check failed!");
                            break;
                    }
                    return wabiService.requestVirtualPhone(phoneNumber, offersItem.getOfferId(), testRequestedFeatures, this.address).toMaybe();
                }).doOnSubscribe(disposable -> {
                    // doOnSubscribe sits after flatMapMaybe, so progress shows from subscription
                    // onward, which already covers the compatibility check.
                    showProgress();
                }).compose(bindUntilDestroy())
                .subscribe(response -> { // And if everything continues as it should
                    // networkParams is passed separately here, as the note above it explains.
                    getAnalyticsHelper().logNumberGet(response.getPackage(), wabiService.getCurrentUser().get(), networkParams);
                    hideProgress();
                    goHome();
                }, new ErrorHandlers.NetworkCallErrorDialog(this) {
                    // Each code listed here shows its own dialog and returns true. Every other
                    // code returns false. Each dialog's button leads to goHome, openAddressForm,
                    // onBackPressed or startPaymentSetup, depending on the code.
                    @Override protected boolean isRetryableError(@NonNull WBApiError apiError) {
                        switch (apiError.getErrorCode()) {
                            case "NUMBER_UNAVAILABLE":
                            case "OFFER_UNAVAILABLE":
                            case "INVALID_NUMBER": {
                                DialogFactory.createErrorDialog(getContext(), R.string.error_offer_unavailable, (dialog, which) -> goHome()).show();
                            }
                            return true;
                            case "USER_BLOCKED": {
                                DialogFactory.createErrorDialog(getContext(), R.string.error_user_blocked, (dialog, which) -> goHome()).show();
                            }
                            return true;
                            case "TRIAL_UNAVAILABLE": {
                                DialogFactory.createErrorDialog(getContext(), R.string.error_trial_unavailable, (dialog, which) -> goHome()).show();
                            }
                            return true;
                            case "INVALID_ADDRESS": {
                                DialogFactory.createErrorDialog(getContext(), R.string.error_invalid_address, (dialog, which) -> openAddressForm()).show();
                            }
                            return true;
                            case "INVALID_ADDRESS_LOCAL_REQUIRED": {
                                String countryName = CountryUtils.findCountryCode(getContext(), countryCode).getCountryName();
                                // For example: with a LOCAL_PREFIX requirement and a number that
                                // has a locality, that locality is shown. Without one, the country
                                // name is used. Every other requirement uses the country name.
                                String localityName = addressRequirements.equals(AddressRequirementEnum.LOCAL_PREFIX) ? offersItem.getPhoneNumber().getLocality().orElse(countryName) : countryName;
                                DialogFactory.createErrorDialog(getContext(), getString(R.string.error_invalid_address_local, localityName), (dialog, which) -> openAddressForm()).show();
                            }
                            return true;
                            case "COUNTRY_NOT_SUPPORTED": {
                                DialogFactory.createErrorDialog(getContext(), R.string.error_country_unsupported, (dialog, which) -> onBackPressed()).show();
                            }
                            return true;
                            case "INVALID_CREDIT_CARD":
                                // paymentSet is cleared so payment is required again. Passing true
                                // to startPaymentSetup asks the payment screen to include its
                                // extra fields.
                                paymentSet = false;
                                String errorInvalidCreditCard = getString(R.string.error_invalid_credit_card, apiError.getErrorMessage());
                                DialogFactory.createErrorDialog(getContext(), errorInvalidCreditCard, (dialog, which) -> startPaymentSetup(true)).show();
                                return true;
                            case "PAYMENT_METHOD_REQUIRED_FOR_TRIAL":
                                paymentSet = false;
                                // Marking the trial as billing-required makes isCreditCardRequired
                                // true. updateViews then shows the card notice, and the next pass
                                // enforces the payment step. The get() assumes the offer has trial
                                // terms.
                                offersItem.getOfferData().getTrialTerms().get().setBillingRequired(true);
                                updateViews();
                                DialogFactory.createErrorDialog(getContext(), R.string.billing_required, (dialog, which) -> startPaymentSetup(false)).show();
                                return true;
                            case "USER_NO_PUSH_TOKEN":
                                Timber.d("Received user has no push token, retrying to send push token");
                                // After the push token is registered, the whole flow reruns from
                                // the sign-in check, and number_buy_request is logged a second
                                // time.
                                wabiService.registerFcmToken()
                                        .compose(bindUntilDestroy())
                                        .subscribe(() -> {
                                            Timber.d("Successfully sent token, retrying request");
                                            onContinueClicked();
                                        }, error -> {
                                            Timber.e(error);
                                            DialogFactory.createErrorDialog(getContext(), R.string.error_service_try_again, null).show();
                                        });
                                return true;
                        }
                        return false;
                    }
                }.setEventName("number_buy_request", logParams));
    }

    /**
     * True only for a trial with billing required. A purchase without a trial returns false here,
     * but it still needs payment through the other half of the condition in onContinueClicked.
     */
    private boolean isCreditCardRequired() {
        return offersItem.getOfferData().getTrialTerms().isPresent()
                && offersItem.getOfferData().getTrialTerms().get().isBillingRequired();
    }

    private void startPaymentSetup(boolean showOldCreditardDetails) {
        // The flag is true only on the INVALID_CREDIT_CARD path. The result arrives as request
        // 102.
        startActivityForResult(Henson.with(this).gotoPaymentMethodActivity().includeExtraFields(showOldCreditardDetails).offerData(offersItem.getOfferData()).build(), 102);
    }

    private void openAddressForm() {
        // Passes the current address (null on the first visit) and the optional locality to the
        // form. The result arrives as request 101.
        startActivityForResult(Henson.with(this).gotoAddressFormActivity().offersItem(this.offersItem).address(this.address).locality(locality).build(), 101);
    }

    private void goHome() {
        Intent intent = Henson.with(this).gotoMainActivity().build();
        // CLEAR_TOP removes the activities above an existing main screen in the task, including
        // this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These codes must match those used by the startActivityForResult calls. Any result other
        // than RESULT_OK leaves the screen unchanged.
        if (requestCode == 100) {
            // Login
            if (resultCode == RESULT_OK) {
                trackEvent("sign_in_success", CollectionUtils.toHashMap("context", "chosen_number"));
                UserResponse userResponse = Parcels.unwrap(data.getParcelableExtra("INTENT_EXTRA_USER_DATA"));
                // With no user data or no packages, the purchase continues. Otherwise the existing
                // numbers are joined one per line (packages 111 and 222 give "111\n222"), and the
                // button goes home instead of buying.
                if (userResponse == null || userResponse.getPackages().isEmpty()) {
                    onContinueClicked();
                } else {
                    DialogFactory.createOneButtonDialog(
                            ChosenNumberActivity.this,
                            null,
                            getString(R.string.already_have_virtual_number, Stream.of(userResponse.getPackages()).map(phonePackage -> phonePackage.getPhoneNumber().getNumber()).reduce((a, b) -> a + "\n" + b).orElse(""))
                            , (dialog, which) -> goHome()).show();
                }
            }
        } else if (requestCode == 101) {
            // New Address
            if (resultCode == RESULT_OK) {
                trackEvent("update_address_success", CollectionUtils.toHashMap("context", "chosen_number"));
                Address newAddress = Parcels.unwrap(data.getParcelableExtra("INTENT_EXTRA_ADDRESS"));
                // A missing address is ignored, and the flow waits for the next button press.
                if (newAddress != null) {
                    this.address = newAddress;
                    onContinueClicked();
                }
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                // Logging parameters come back from the payment screen as a serializable map.
                Map<String, String> extrasMap = (Map<String, String>) data.getSerializableExtra("LOGGING_PARAMS");
                getAnalyticsHelper().logPackagesState("chosen_number", new ArrayList<>(), wabiService.getCurrentUser(), extrasMap);
                // The flag is set before the re-entry so the payment step passes on this pass.
                paymentSet = true;
                onContinueClicked();
            }
        }
    }
}
