/*
 * Screen where the user adds, replaces, verifies or removes the card used for billing, either on
 * its own or while buying a number or starting a trial. offerData, phonePackage and
 * includeExtraFields are the fields the extra injector fills; when both offerData and phonePackage
 * are null the screen only edits the stored card. Each user emission from wabiService redraws the
 * screen through showPaymentState, which also runs again once the Google Pay readiness check
 * finishes. A typed card becomes a Stripe source off the main thread, and a Google Pay result
 * yields a Stripe token; both end in wabiService.updateBilling. The response either opens a
 * verification dialog or finishes with RESULT_OK and logging params.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.TransitionManager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Optional;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.activities.util.ErrorHandlers;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsDataUtil;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.countrycodes.util.CountryUtils;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.location.GooglePlaces;
import com.galtatix.wabi.virtual_number.location.PlacesUtil;
import com.galtatix.wabi.virtual_number.network.wabi.model.error.WBApiError;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OfferData;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PaymentMethod;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PaymentMethodStatusEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Price;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.util.CollectionUtils;
import com.galtatix.wabi.virtual_number.util.DialogFactory;
import com.galtatix.wabi.virtual_number.util.IntentUtils;
import com.galtatix.wabi.virtual_number.util.StringUtils;
import com.braintreepayments.cardform.utils.CardType;
import com.braintreepayments.cardform.view.CardForm;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.octicons_typeface_library.Octicons;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceCardData;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.StripeJsonModel;
import com.stripe.android.model.Token;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class PaymentMethodActivity extends BaseActivity implements CardForm.AddressPickListener {
    /**
     * The request codes route results in onActivityResult, so the two values must differ or a
     * Google Pay result would be read as a place result.
     */
    private static final int REQUEST_CODE_GOOGLE_PAY = 100;
    private static final int REQUEST_CODE_PLACE_AUTOCOMPLETE = 101;

    @BindView(R.id.update_payment_method_btn) Button update_payment_method_btn;
    @BindView(R.id.status_verified) TextView status_verified;
    @BindView(R.id.status_awaiting_verify) ViewGroup status_awaiting_verify;
    @BindView(R.id.pm_name) TextView pm_name;
    @BindView(R.id.pm_brand_icon) ImageView pm_brand_icon;
    @BindView(R.id.existing_card_container) ViewGroup existing_card_container;
    @BindView(R.id.card_form_container) ViewGroup card_form_container;
    @BindView(R.id.notes_container) ViewGroup notes_container;
    @BindView(R.id.card_form) CardForm card_form;
    @BindView(R.id.chosen_number) TextView chosen_number;
    @BindView(R.id.price_text) TextView price_text;
    @BindView(R.id.free_trial_text) TextView free_trial_text;
    @BindView(R.id.charge_note_one) TextView charge_note_one;
    @BindView(R.id.pm_main_container) ViewGroup pm_main_container;
    @BindView(R.id.gpay_container) ViewGroup gpay_container;
    @BindView(R.id.price_text_container) ViewGroup price_text_container;
    @BindView(R.id.virtual_num_container) ViewGroup virtual_num_container;
    @BindView(R.id.credit_card_container) ViewGroup credit_card_container;

    @Inject Stripe stripe;
    @Inject WabiService wabiService;
    /**
     * Null when the screen only edits the payment method. Together with phonePackage it decides
     * updatingPaymentMethod, and it also picks the price and the verification message.
     */
    @Nullable OfferData offerData;
    @Nullable PhonePackage phonePackage;
    /**
     * Null or false keeps the address fields optional. True makes setupCardForm require an address
     * and route address clicks here. BillingErrorHandler sets it to true after an invalid-card
     * error.
     */
    @Nullable Boolean includeExtraFields;
    @Inject PhoneNumberUtil phoneNumberUtil;
    @Inject GooglePlaces googlePlaces;
    /**
     * Last signed-in user from observeUser, null until the first present emission. hasPackages,
     * onUpdatePMClicked, onRemoveCardClicked and showPaymentState read it, so they expect that
     * emission to have arrived.
     */
    private UserResponse userResponse;
    /**
     * Fixed once in onCreate. True means there is no offer and no package, so the button saves the
     * card and a blank card number means removing the card.
     */
    private boolean updatingPaymentMethod;
    private PaymentsClient paymentsClient;
    /**
     * Stays false until the readiness check succeeds, so until then showPaymentState keeps the
     * Google Pay button hidden.
     */
    private boolean gpayAvailable;

    @Override protected void setupComponent(ApplicationComponent component) {
        component.injectPaymentMethodActivity(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        // Binding has to come before initCardFormIcons and any redraw, because both touch the
        // bound views.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        //google pay
        paymentsClient = Wallet.getPaymentsClient(this, new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build());

        // The mode is derived from the injected fields before any drawing, because updateUiState
        // and onUpdatePMClicked read it.
        updatingPaymentMethod = offerData == null && phonePackage == null;
        // Besides setting icons, this starts the asynchronous Google Pay readiness check, which
        // redraws when it completes.
        initCardFormIcons();

        // Each emission redraws the screen. bindUntilDestroy ends the subscription with the
        // activity, and stream errors are only logged.
        wabiService.observeUser()
                   .compose(bindUntilDestroy())
                   .subscribe(responseOptional -> {
                       // The previous userResponse is compared with the new emission before it is
                       // replaced. A card that was awaiting verification and is now absent means
                       // the verification failed.
                       if (this.userResponse != null && this.userResponse.getBilling()
                                                                         .getPaymentMethod()
                                                                         .isPresent()) {
                           PaymentMethod priorPaymentMethod = this.userResponse.getBilling()
                                                                               .getPaymentMethod()
                                                                               .get();
                           if (PaymentMethodStatusEnum.AWAITING_VERIFY.equals(priorPaymentMethod.getStatus())) {
                               if (responseOptional.isPresent() && !responseOptional.get()
                                                                            .getBilling()
                                                                            .getPaymentMethod()
                                                                            .isPresent()) {
                                   // Skips the dialog when the activity is already finishing,
                                   // because it would have no live window to attach to.
                                   if (!isFinishing()) {
                                       DialogFactory.createOneButtonDialog(getContext(),
                                               R.string.verify_fail,
                                               R.string.verify_fail_explain,
                                               null)
                                                    .show();
                                   }
                               }
                           }
                       }
                       // A signed-out emission leaves the screen as last drawn.
                       if (!responseOptional.isPresent()) return;
                       // The response is stored before redrawing, because showPaymentState reads
                       // userResponse.
                       userResponse = responseOptional.get();
                       showPaymentState();
                   }, Timber::e);
    }

    /**
     * Wraps the Task-based isReadyToPay call in a Single. On success it emits whether Google Pay
     * can pay with a card or a tokenized card. An ApiException thrown by getResult becomes
     * onError, which initCardFormIcons turns into a hidden button.
     */
    private Single<Boolean> checkGooglePayReady() {
        return Single.create(emitter -> {
            IsReadyToPayRequest request = IsReadyToPayRequest.newBuilder()
                                                                         .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                                                                         .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                                                                         .build();
            paymentsClient.isReadyToPay(request)
                          .addOnCompleteListener(task -> {
                              try {
                                  boolean result = task.getResult(ApiException.class);
                                  emitter.onSuccess(result);
                              } catch (ApiException ex) {
                                  emitter.onError(ex);
                              }
                          });
        });
    }

    /**
     * Builds the Google Pay sheet request. The price comes from buildTransactionInfo, card and
     * tokenized-card methods are allowed across four networks, and gateway tokenization is used so
     * that onActivityResult receives a Stripe token.
     */
    private PaymentDataRequest buildPaymentDataRequest() {
        return PaymentDataRequest.newBuilder()
                                           .setTransactionInfo(buildTransactionInfo())
                                           .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                                           .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                                           .setCardRequirements(CardRequirements.newBuilder()
                                                                       .addAllowedCardNetworks(Arrays.asList(
                                                                               WalletConstants.CARD_NETWORK_AMEX,
                                                                               WalletConstants.CARD_NETWORK_DISCOVER,
                                                                               WalletConstants.CARD_NETWORK_VISA,
                                                                               WalletConstants.CARD_NETWORK_MASTERCARD))
                                                                       .build())
                                           .setPaymentMethodTokenizationParameters(buildTokenizationParameters())
                                           .build();
    }

    /**
     * Gateway-type tokenization parameters that tell Google Pay to hand the card to Stripe and
     * return a Stripe token string.
     */
    private PaymentMethodTokenizationParameters buildTokenizationParameters() {
        return PaymentMethodTokenizationParameters.newBuilder()
                                                          .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                                                          .addParameter("gateway", "stripe")
                                                          .addParameter("stripe:publishableKey", "YOUR_STRIPE_PUBLISHABLE_KEY")
                                                          .addParameter("stripe:version", "5.1.0")
                                                          .build();
    }

    /**
     * Sets the title, notes and button label for the current mode. Example: an offer whose trial
     * terms require billing, with a phonePackage whose subscription is a trial, shows the
     * card-required title. The charge note and button then fall back to charge_note_one and
     * purchase, because !isTrial() is false.
     */
    private void updateUiState() {
        if (updatingPaymentMethod) {
            notes_container.setVisibility(View.GONE);
            update_payment_method_btn.setText(R.string.save);
            getSupportActionBar().setTitle(R.string.payment_method_title);
        } else {
            getSupportActionBar().setTitle(isBillingRequired() ?
                    R.string.credit_card_required_title :
                    R.string.buy_number_title);
            notes_container.setVisibility(View.VISIBLE);
            charge_note_one.setText(isBillingRequired() && !isTrial() ?
                    R.string.charge_note_one_billing_required :
                    R.string.charge_note_one);
            update_payment_method_btn.setText(isBillingRequired() && !isTrial() ?
                    R.string.start_free_trial :
                    R.string.purchase);
        }
    }

    /**
     * Needs userResponse to be set.
     */
    private boolean hasPackages() {
        return !userResponse.getPackages().isEmpty();
    }

    /**
     * False when no package was passed, so the price row and the trial flag sent with billing
     * updates depend only on phonePackage.
     */
    private boolean isTrial() {
        return phonePackage != null && phonePackage.getSubscription().isTrial();
    }

    /**
     * True only when an offer is present and its optional trial terms both exist and require
     * billing.
     */
    private boolean isBillingRequired() {
        return offerData != null &&
                offerData.getTrialTerms().isPresent() &&
                offerData.getTrialTerms().get().isBillingRequired();
    }

    @OnClick(R.id.status_awaiting_verify)
    void onVerifyLinkClicked() {
        // The badge is made visible by showPaymentState only when a payment method exists with
        // AWAITING_VERIFY status, which is why get() is called without a check.
        showVerifyDialog(userResponse.getBilling()
                                     .getPaymentMethod()
                                     .get()
                                     .getVerifyUrl());
    }

    /**
     * Redraws everything from userResponse and the injected fields. It runs on each user emission,
     * after the Google Pay check, after a local card removal and after an invalid-card error.
     */
    private void showPaymentState() {
        // The card form is reconfigured on every redraw so that a change to includeExtraFields
        // takes effect.
        setupCardForm();
        if (isTrial()) {
            // The price of the package's own offer is shown beside the chosen number and its
            // country flag, and the free-trial line is hidden in this case.
            Price price = phonePackage.getOfferData().getPrice().getNumber();
            virtual_num_container.setVisibility(View.VISIBLE);
            price_text_container.setVisibility(View.VISIBLE);
            price_text.setText(price.toFriendlyName());
            free_trial_text.setVisibility(View.GONE);
            chosen_number.setText(phonePackage.getPhoneNumber()
                                              .getFormattedNumber());
            CountryCode countryCode = CountryUtils.findCountryCode(getContext(),
                    phonePackage.getPhoneNumber()
                                .getCountryCode());
            chosen_number.setCompoundDrawablesWithIntrinsicBounds(CountryUtils.getFlagResId(countryCode),
                    0,
                    0,
                    0);

        } else {
            virtual_num_container.setVisibility(View.GONE);
        }
        // The existing card, the form and the Google Pay button are switched based on whether the
        // latest user has a payment method.
        boolean hasCard = userResponse.getBilling()
                                      .getPaymentMethod()
                                      .isPresent();
        // Animates the visibility changes that follow inside the main container.
        TransitionManager.beginDelayedTransition(pm_main_container);
        if (hasCard) {
            existing_card_container.setVisibility(View.VISIBLE);
            gpay_container.setVisibility(View.GONE);
            card_form_container.setVisibility(View.GONE);
            PaymentMethod paymentMethod = userResponse.getBilling()
                                                      .getPaymentMethod()
                                                      .get();
            // Maps the stored brand name to the card form's icon for that card type.
            CardType cardType = CardType.forCardBrandName(paymentMethod.getBrand());
            pm_brand_icon.setImageResource(cardType.getFrontResource());
            pm_name.setText(paymentMethod.getName());
            if (paymentMethod.getStatus() == PaymentMethodStatusEnum.AWAITING_VERIFY) {
                status_awaiting_verify.setVisibility(View.VISIBLE);
                status_verified.setVisibility(View.GONE);
            } else {
                // A card that leaves the awaiting state while the badge is still on screen has
                // just been verified, so the verified label replaces the badge. A card that was
                // loaded already verified shows neither.
                if (status_awaiting_verify.getVisibility() == View.VISIBLE) {
                    status_verified.setVisibility(View.VISIBLE);
                }
                status_awaiting_verify.setVisibility(View.GONE);
            }
        } else {
            existing_card_container.setVisibility(View.GONE);
            card_form_container.setVisibility(View.VISIBLE);
            // With no card the action button must be visible so the form can be submitted.
            update_payment_method_btn.setVisibility(View.VISIBLE);
            // The Google Pay button appears only when the readiness check has succeeded, and only
            // while no card is stored.
            if (gpayAvailable) {
                gpay_container.setVisibility(View.VISIBLE);
            } else {
                gpay_container.setVisibility(View.GONE);
            }
        }
        // Runs last so the mode-specific title, notes and label apply over the visibility set
        // above.
        updateUiState();
    }

    private void initCardFormIcons() {
        int iconColor = getColorCompat(R.color.grey_dark);
        IconicsDrawable customerIcon = new IconicsDrawable(this).icon(Octicons.Icon.oct_person)
                                                                .color(iconColor)
                                                                .sizeDp(20);
        card_form.setCustomerNameIconDrawable(customerIcon);

        IconicsDrawable cardNumIcon = new IconicsDrawable(this).icon(Octicons.Icon.oct_credit_card)
                                                               .color(iconColor)
                                                               .sizeDp(20);
        card_form.setCardNumberIconDrawable(cardNumIcon);

        IconicsDrawable expIcon = new IconicsDrawable(this).icon(Octicons.Icon.oct_calendar)
                                                           .color(iconColor)
                                                           .sizeDp(20);
        card_form.setExpirationIconDrawable(expIcon);

        IconicsDrawable cvcIcon = new IconicsDrawable(this).icon(Octicons.Icon.oct_lock)
                                                           .color(iconColor)
                                                           .sizeDp(20);
        card_form.setCVVIconDrawable(cvcIcon);

        // The user params are built once, before the asynchronous check, and the outcome is added
        // to them before sending billing_gpay_availability.
        Map<String, String> params = AnalyticsDataUtil.buildUserParams(wabiService.getCurrentUser(),
                false);
        // Results are observed on the main thread because both callbacks touch views.
        checkGooglePayReady().observeOn(AndroidSchedulers.mainThread())
                             .subscribe(available -> {
                                 params.putAll(CollectionUtils.toHashMap(new String[]{"available",
                                         available.toString()}));
                                 trackEvent("billing_gpay_availability", params);
                                 // The flag is stored before redrawing so showPaymentState can
                                 // show the button when no card exists.
                                 gpayAvailable = available;
                                 showPaymentState();
                             }, e -> {
                                 // On failure the event records available=false with the error
                                 // message. Only the button is hidden, and gpayAvailable stays
                                 // false.
                                 params.putAll(CollectionUtils.toHashMap(new String[]{"available",
                                         "false",
                                         "error", e.getMessage()}));
                                 trackEvent("billing_gpay_availability", params);
                                 gpay_container.setVisibility(View.GONE);
                             });
    }

    /**
     * Resets the requirements each time. Card number, expiry, CVV and name are always required.
     * The address becomes required, with this activity handling the picks, only when
     * includeExtraFields is exactly TRUE; null counts as false.
     */
    private void setupCardForm() {
        card_form.cardRequired(true)
                     .actionLabel(getString(R.string.submit))
                     .expirationRequired(true)
                     .cvvRequired(true)
                     .addressRequired(false, null)
                     .customerNameRequired(true);
        if (Boolean.TRUE.equals(includeExtraFields)) {
            card_form.addressRequired(true, this);
        }
        card_form.setup(this);

    }

    /**
     * Tapping the address field and tapping the country field both open the same place search,
     * whose result fills the whole address through fillAddress.
     */
    @Override public void onAddressClicked() {
        showPlaceAutocomplete();
    }

    @Override public void onCountryClicked() {
        showPlaceAutocomplete();
    }

    /**
     * Opens the Places autocomplete overlay filtered to addresses, and the choice comes back under
     * REQUEST_CODE_PLACE_AUTOCOMPLETE. If Play services are missing or need repair, the error is
     * logged and an error dialog is shown.
     */
    private void showPlaceAutocomplete() {
        try {
            AutocompleteFilter autocompleteFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS)
                    .build();
            Intent intent = new PlaceAutocomplete.IntentBuilder(
                    PlaceAutocomplete.MODE_OVERLAY).setFilter(autocompleteFilter)
                                                      .build(this);
            startActivityForResult(intent, REQUEST_CODE_PLACE_AUTOCOMPLETE);
            overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            Timber.e(e);
            DialogFactory.createErrorDialog(this, R.string.error_unknown, null).show();
        }
    }

    @OnClick(R.id.menu_override_code)
    void onSecureMoreInfoClicked() {
        trackScopedEvent("secure_info_clicked");
        Dialog dialog = new AlertDialog.Builder(getContext()).setView(LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_secure_credit_card, null))
                        .setPositiveButton(R.string.dialog_action_ok, null)
                        .show();
        // The text view exists only after show() has inflated the dialog, so the lookup has to
        // come after show.
        TextView tv = dialog.findViewById(R.id.dialog_text);
        tv.setText(Html.fromHtml(getString(R.string.secure_more_info)));
    }

    /**
     * Clears the card only in the local user copy and redraws, which brings back the empty form.
     * The server changes only later, through removeCard or a new card submission on the button.
     */
    @OnClick(R.id.status_verified)
    public void onRemoveCardClicked() {
        userResponse.getBilling().clearPaymentMethod();
        showPaymentState();
    }

    /**
     * Example paths: a stored card during a trial resends that card with the trial flag, and a
     * stored card without a trial finishes at once without a request. With no card in update mode,
     * a blank number removes the card, asking for confirmation first when the user owns packages.
     * Any other case submits the typed card.
     */
    @OnClick(R.id.update_payment_method_btn)
    public void onUpdatePMClicked() {
        Optional<PaymentMethod> existingPM = userResponse.getBilling().getPaymentMethod();
        if (existingPM.isPresent()) {
            if (isTrial()) {
                updateBilling(existingPM.get());
            } else {
                finishWithResult(null);
            }
        } else {
            String cardNum = card_form.getCardNumber();
            if (updatingPaymentMethod) {
                if (StringUtils.isBlank(cardNum)) {
                    if (hasPackages()) {
                        DialogFactory.createTwoButtonDialog(getContext(),
                                R.string.remove_card,
                                R.string.remove_card_confirm,
                                (dialog, which) -> removeCard(),
                                null).show();
                    } else {
                        removeCard();
                    }
                } else {
                    submitCard();
                }
            } else {
                submitCard();
            }
        }
    }

    /**
     * validate() marks field errors in the form, and only a valid form is read. Month and year are
     * parsed from strings. Stripe's own card check is a second gate before tokenizing, and a
     * failure there only shows a toast.
     */
    private void submitCard() {
        card_form.validate();
        boolean isValid = card_form.isValid();
        if (isValid) {
            String cardNum = card_form.getCardNumber();
            Integer month = Integer.parseInt(card_form.getExpirationMonth());
            Integer year = Integer.parseInt(card_form.getExpirationYear());
            String cvv = card_form.getCvv();

            Card card = new Card.Builder(cardNum, month, year, cvv).name(card_form.getCustomerName())
                                                                       .addressLine1(card_form.getStreetAddress())
                                                                       .addressCity(card_form.getCity())
                                                                       .addressZip(card_form.getPostal())
                                                                       .addressCountry(card_form.getCountry())
                                                                       .addressState(card_form.getState())
                                                                       .build();

            if (!card.validateCard()) {
                Toast.makeText(getContext(), R.string.invalid_credit_card, Toast.LENGTH_SHORT)
                     .show();
            } else {
                tokenizeCard(card);
            }
        }
    }

    /**
     * Clears the local copy first, then sends a null payment method with the trial flag false.
     * Success finishes with no method. Failure shows the network error dialog logged as
     * remove_billing_request.
     */
    private void removeCard() {
        userResponse.getBilling().clearPaymentMethod();
        wabiService.updateBilling(null, false)
                   .doOnSubscribe(disposable -> showProgress())
                   .subscribe(response -> finishWithResult(null),
                           new ErrorHandlers.NetworkCallErrorDialog(this).setEventName("remove_billing_request",
                                   buildAnalyticsParams()));
    }

    /**
     * Resends the already stored method with the trial flag, so the server can apply it to the
     * trial. Success finishes without a method name.
     */
    private void updateBilling(PaymentMethod paymentMethod) {
        wabiService.updateBilling(paymentMethod, isTrial())
                   .doOnSubscribe(disposable -> showProgress())
                   .subscribe(response -> finishWithResult(null),
                           new BillingErrorHandler(this).setEventName("refresh_billing_request",
                                   buildAnalyticsParams()));
    }

    /**
     * createSourceSynchronous blocks, so the callable runs on the io scheduler. The source must
     * carry card data or the chain errors. showProgress sits below subscribeOn, so RxJava calls it
     * on the subscribing main thread. Success is handled on the main thread as method "direct".
     */
    private void tokenizeCard(Card card) {
        Single.fromCallable(() -> {
            SourceParams sourceParams = SourceParams.createCardParams(card);
            return stripe.createSourceSynchronous(sourceParams);
        })
              .flatMap(source -> {
                  StripeJsonModel stripeJsonModel = source.getSourceTypeModel();
                  if (stripeJsonModel instanceof SourceCardData) {
                      return createCardSource(source, stripeJsonModel);
                  } else {
                      return Single.error(new Exception("Unexpected source"));
                  }
              })
              .subscribeOn(Schedulers.io())
              .doOnSubscribe(disposable -> showProgress())
              .compose(bindUntilDestroy())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(response -> handleBillingResponse(response, "direct"),
                      new BillingErrorHandler(this).setEventName("update_billing_request",
                              buildAnalyticsParams()));
    }

    @OnClick(R.id.gpay_container)
    void onGPayClick() {
        // Opens the Google Pay sheet, and AutoResolveHelper delivers the outcome to
        // onActivityResult under REQUEST_CODE_GOOGLE_PAY.
        PaymentDataRequest request = buildPaymentDataRequest();
        if (request != null) {
            AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), this, REQUEST_CODE_GOOGLE_PAY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_GOOGLE_PAY:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Because of gateway tokenization, the payment token string is a Stripe
                        // token. If it cannot be parsed, no billing request is sent.
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        String token = paymentData.getPaymentMethodToken().getToken();
                        Token stripeToken = Token.fromString(token);
                        if (stripeToken != null) {
                            // The brand and last four digits come from the token's card and the
                            // token id becomes the payment token. Success is logged as method
                            // "google_pay".
                            updateBillingToken(stripeToken.getCard().getBrand(),
                                    stripeToken.getCard().getLast4(),
                                    stripeToken.getId()).doOnSubscribe(disposable -> showProgress())
                                                    .compose(bindUntilDestroy())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(response -> handleBillingResponse(response,
                                                            "google_pay"),
                                                            new BillingErrorHandler(this).setEventName("update_billing_request",
                                                                    buildAnalyticsParams()));
                        }
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        // Records the status message, or "empty" when the intent carries no
                        // status.
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        trackEvent("billing_gpay_result_error",
                                CollectionUtils.toHashMap(new String[]{"status",
                                        status != null ? status.getStatusMessage() : "empty"}));
                        break;
                    // Other codes, such as a cancelled sheet, leave the screen unchanged.
                    default:
                        // Do nothing.
                }
                break;
            case REQUEST_CODE_PLACE_AUTOCOMPLETE:
                // A picked place is resolved to full details, an error is logged with its status
                // and shown as a dialog, and a cancelled search is ignored.
                if (resultCode == RESULT_OK) {
                    Place place = PlaceAutocomplete.getPlace(this, data);
                    handlePlace(place);
                } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                    Status status = PlaceAutocomplete.getStatus(this, data);
                    Timber.e("Couldn't get google place autocomplete! status received: %s",
                            status.getStatusMessage());
                    DialogFactory.createErrorDialog(this, R.string.error_unknown, null).show();
                }
                break;
        }
    }

    /**
     * Fetches full details for the chosen place id, shows progress until the call ends either way,
     * converts the result to an Address and fills the form.
     */
    private void handlePlace(Place place) {
        googlePlaces.fetchPlaceDetails(place.getId())
                    .compose(bindUntilDestroy())
                    .doOnSubscribe(disposable -> showProgress())
                    .doFinally(() -> hideProgress())
                    .subscribe(result -> fillAddress(PlacesUtil.toAddress(result)),
                            new ErrorHandlers.NetworkCallErrorDialog(this));
    }

    /**
     * The street line joins number and street with one space only when both are present: "12" and
     * "Main St" give "12 Main St", while only "Main St" gives "Main St". The country name comes
     * from the ISO code and is "" if not found. The region is kept only for United States or
     * Canada.
     */
    private void fillAddress(Address address) {
        CountryCode countryCode = CountryUtils.findCountryCode(this, address.getIsoCountry());
        String countryName = countryCode != null ? countryCode.getCountryName() : "";
        String streetAddress = "";
        if (StringUtils.isNotBlank(address.getStreetNum())) {
            streetAddress += address.getStreetNum();
        }
        if (StringUtils.isNotBlank(address.getStreet())) {
            if (StringUtils.isNotBlank(streetAddress)) {
                streetAddress += " ";
            }
            streetAddress += address.getStreet();
        }
        String state = address.getRegion();
        //Region only for us and canada
        if (!"United States".equals(countryName) && !"Canada".equals(countryName)) {
            state = "";
        }
        card_form.setAddress(streetAddress,
                address.getCity(),
                address.getPostalCode(),
                countryName,
                state);
    }

    /**
     * A method still awaiting verification keeps the screen open: progress is hidden and the
     * verify dialog offers the verification link. Any other result finishes with the method name
     * for logging.
     */
    private void handleBillingResponse(UserResponse response, String method) {
        Optional<PaymentMethod> paymentMethodOptional = response.getBilling()
                                                                .getPaymentMethod();
        if (paymentMethodOptional.isPresent() && paymentMethodOptional.get()
                                                              .getStatus() == PaymentMethodStatusEnum.AWAITING_VERIFY) {
            hideProgress();
            showVerifyDialog(paymentMethodOptional.get()
                                                 .getVerifyUrl());
        } else {
            Timber.d("Successfully updated token with server");
            finishWithResult(method);
        }
    }

    /**
     * The price comes from the offer if present, otherwise from the current user's first package,
     * otherwise a fallback of 4.00 USD. The unit is uppercased with Locale.US so "usd" becomes
     * "USD" on any device locale. The total is String.valueOf of a float, so the fallback becomes
     * "4.0".
     */
    @NonNull private TransactionInfo buildTransactionInfo() {
        Price price = null;
        if (offerData != null) {
            price = offerData.getPrice().getNumber();
        } else {
            Optional<UserResponse> userResponseOptional = wabiService.getCurrentUser();
            if (userResponseOptional.isPresent() && !userResponseOptional.get()
                                                                 .getPackages()
                                                                 .isEmpty()) {
                price = userResponseOptional.get()
                                            .getPackages()
                                                    .get(0)
                                                    .getOfferData()
                                                    .getPrice()
                                                    .getNumber();
            }
        }
        float sum;
        String currency;
        if (price != null) {
            sum = price.getSum();
            currency = price.getUnit().toUpperCase(Locale.US);
        } else {
            sum = 4.00f;
            currency = "USD";
        }
        return TransactionInfo.newBuilder()
                                         .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                                         .setTotalPrice(String.valueOf(sum))
                                         .setCurrencyCode(currency)
                                         .build();
    }

    /**
     * Checks the model type again and sends the card's brand and last four digits with the Stripe
     * source id as the token.
     */
    private Single<UserResponse> createCardSource(Source source, StripeJsonModel sourceCardModel) {
        if (sourceCardModel instanceof SourceCardData) {
            SourceCardData cardData = (SourceCardData) sourceCardModel;
            return updateBillingToken(cardData.getBrand(),
                    cardData.getLast4(),
                    source.getId());
        } else {
            return Single.error(new Exception("Unexpected source type"));
        }
    }

    /**
     * defer builds the request only at subscription, reading isTrial() then. subscribeOn makes
     * wabiService.updateBilling run on the main thread even when it is reached from the io-thread
     * flatMap in tokenizeCard.
     */
    private Single<UserResponse> updateBillingToken(String brand,
            String lastFour,
            String token) {
        return Single.defer(() -> wabiService.updateBilling(new PaymentMethod(brand,
                lastFour,
                token),
                isTrial()))
                     .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * User params for the billing error events, plus whether any address field has been typed.
     */
    private Map<String, String> buildAnalyticsParams() {
        Map<String, String> params = AnalyticsDataUtil.buildUserParams(wabiService.getCurrentUser());
        params.put("entered_address", String.valueOf(hasEnteredAddress()));
        return params;
    }

    /**
     * True when any one of the five address fields in the form is non-blank.
     */
    private boolean hasEnteredAddress() {
        return StringUtils.isNotBlank(card_form.getStreetAddress()) ||
                StringUtils.isNotBlank(card_form.getCity()) ||
                StringUtils.isNotBlank(card_form.getPostal()) ||
                StringUtils.isNotBlank(card_form.getCountry()) ||
                StringUtils.isNotBlank(card_form.getState());
    }

    /**
     * Hides progress and returns RESULT_OK with a LOGGING_PARAMS map. Example: finishing after
     * Google Pay with an empty address gives method=google_pay and entered_address=false; a null
     * method omits the method key.
     */
    private void finishWithResult(String method) {
        hideProgress();
        final HashMap<String, String> loggingParams = new HashMap<>();
        if (method != null) {
            loggingParams.putAll(CollectionUtils.toHashMap(new String[]{"method", method}));
        }
        loggingParams.put("entered_address", String.valueOf(hasEnteredAddress()));
        setResult(Activity.RESULT_OK,
                new Intent().putExtra("LOGGING_PARAMS", loggingParams));
        finish();
    }

    /**
     * The message is the update text when there is no offer, the trial text when the offer has
     * trial terms, and the purchase text otherwise. Verify opens the link in a browser and cancel
     * just dismisses.
     */
    private void showVerifyDialog(String verifyUrl) {
        int verifyMessageRes;
        if (offerData == null) {
            verifyMessageRes = R.string.verify_card_explain_update_pm;
        } else if (offerData.getTrialTerms().isPresent()) {
            verifyMessageRes = R.string.verify_card_explain_trial;
        } else {
            verifyMessageRes = R.string.verify_card_explain_purchase;
        }
        new AlertDialog.Builder(getContext()).setTitle(R.string.verify_identity)
                                             .setMessage(verifyMessageRes)
                                             .setPositiveButton(R.string.verify,
                                                     (dialog, which) -> IntentUtils.openBrowser(
                                                             getContext(),
                                                             verifyUrl))
                                             .setNegativeButton(R.string.dialog_action_cancel, null)
                                             .show();
    }

    @Override
    public @NonNull String getAnalyticsName() {
        return "payment_method";
    }

    /**
     * Error handler for billing calls that handles the server code INVALID_CREDIT_CARD itself. It
     * shows the server's message in a dialog, turns on the address fields and redraws so the user
     * can retry with an address, then reports the error as retryable to the base handler. Every
     * other code returns false.
     */
    private class BillingErrorHandler extends ErrorHandlers.NetworkCallErrorDialog {
        public BillingErrorHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean isRetryableError(WBApiError wbApiError) {
            switch (wbApiError.getErrorCode()) {
                case "INVALID_CREDIT_CARD":
                    String errorMessage = PaymentMethodActivity.this.getString(R.string.error_invalid_credit_card,
                            wbApiError.getErrorMessage());
                    DialogFactory.createErrorDialog(PaymentMethodActivity.this.getContext(), errorMessage).show();
                    includeExtraFields = true;
                    showPaymentState();
                    return true;
            }
            return false;
        }

    }
}
