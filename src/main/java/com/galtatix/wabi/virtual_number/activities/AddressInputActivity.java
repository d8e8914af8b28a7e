/*
 * Collects a postal address for the phone number being bought and returns it to the caller as a
 * Parceler-wrapped result. The screen explains the provider's address requirement and lets the
 * user pick a place through Places autocomplete. It fetches that place's details, checks the
 * address against the requirement, and fills the editable fields. The screen switches between two
 * states: the autocomplete field shown alone, or the filled address fields with a change button.
 * Validation treats the first state as "no address chosen". offersItem must be set before
 * onCreate, because showAddressRequirements dereferences it at once.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.TransitionManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.galtatix.clearableedittext.ClearableEditText;
import com.galtatix.clearableedittext.ClearableTextInputEditText;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.activities.util.ErrorHandlers;
import com.galtatix.wabi.virtual_number.components.countrycodepicker.CountryCodePicker;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.countrycodes.util.CountryUtils;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.location.GooglePlaces;
import com.galtatix.wabi.virtual_number.location.PlacesUtil;
import com.galtatix.wabi.virtual_number.model.virtualphone.Locality;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.AddressRequirementEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.galtatix.wabi.virtual_number.util.DialogFactory;
import com.galtatix.wabi.virtual_number.util.StringUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import jonathanfinerty.once.Once;

import org.parceler.Parcels;

import timber.log.Timber;

public class AddressInputActivity extends BaseActivity {
    /**
     * Ties the autocomplete launch to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_AUTOCOMPLETE = 100;

    /**
     * The phone number of this offer supplies the address requirement, the country and the
     * locality. These drive the explanation text, the autocomplete filter and the address checks.
     */
    OffersItem offersItem;
    /**
     * When present, the fields start prefilled from this address instead of only preselecting the
     * number's country.
     */
    @Nullable
    Address     address;
    /**
     * Its viewport biases autocomplete suggestions toward this area. It is not used when
     * validating the picked address.
     */
    @Nullable
    Locality    locality;

    /**
     * Fetches full place details for the id that autocomplete returns.
     */
    GooglePlaces     googlePlaces;

    @BindView(R.id.need_address_explain)
    TextView need_address_explain;

    @BindView(R.id.customer_name_input)
    ClearableEditText customer_name_input;

    @BindView(R.id.street_input)
    ClearableTextInputEditText street_input;
    @BindView(R.id.street_num_input)
    ClearableTextInputEditText street_num_input;
    @BindView(R.id.city_input)
    ClearableTextInputEditText city_input;
    @BindView(R.id.region_input)
    ClearableTextInputEditText region_input;
    @BindView(R.id.postal_input)
    ClearableTextInputEditText postal_input;
    @BindView(R.id.country_input)
    CountryCodePicker      country_input;
    @BindView(R.id.address_autocomplete)
    EditText               address_autocomplete;
    @BindView(R.id.address_fields_container)
    ViewGroup              address_fields_container;
    @BindView(R.id.address_root_container)
    ViewGroup              address_root_container;
    @BindView(R.id.change_btn)
    TextView               change_btn;

    /**
     * Lets the application component inject this activity's dependencies.
     */
    @Override
    protected void setupComponent(ApplicationComponent appComponent) {
        appComponent.injectAddressInputActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_input);
        // Views must be bound before showAddressRequirements writes to the explanation text and
        // the country picker.
        ButterKnife.bind(this);

        showAddressRequirements();
    }

    /**
     * Picks the explanation string for the requirement, fills in the locality or country name, and
     * renders it as HTML. It then either prefills every field from address or, when there is none,
     * only preselects the number's country.
     */
    private void showAddressRequirements() {
        // The text stays empty if the requirement matches none of the cases below.
        String needAddressExplain = "";
        AddressRequirementEnum addressRequirements = offersItem.getPhoneNumber().getProviderData().getRequirements().getAddressRequirements();
        // This lookup serves both as the name in the text and as the picker's default selection.
        CountryCode countryCode = CountryUtils.findCountryCode(this, offersItem.getPhoneNumber().getCountryCode());
        String countryName = countryCode.getCountryName();

        switch (addressRequirements) {
            case ANY:
                needAddressExplain = getString(R.string.need_address_explain_any);
                break;
            case LOCAL_PREFIX:
                // For example, a LOCAL_PREFIX number without a locality shows the country name in
                // its place.
                String locality = offersItem.getPhoneNumber().getLocality().orElse(countryName);
                needAddressExplain = getString(R.string.need_address_explain_locality, locality);
                break;
            case LOCAL_COUNTRY:
                needAddressExplain = getString(R.string.need_address_explain_country, countryName);
                break;
            case FOREIGN:
                needAddressExplain = getString(R.string.need_address_explain_foreign, countryName);
                break;
        }

        // Html.fromHtml lets the string resources carry markup such as bold names.
        need_address_explain.setText(Html.fromHtml(needAddressExplain));

        if (address != null) {
            fillAddressFields(address);
        } else {
            country_input.setSelectedCountry(countryCode);
        }
    }

    /**
     * Pressing Done on the postal field's keyboard behaves like the continue button. Returning
     * true consumes the action, and any other action falls through to default handling.
     */
    @OnEditorAction(R.id.postal_input)
    public boolean onEditorActionPostal(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onContinueClicked();
            return true;
        }
        return false;
    }

    /**
     * Validates first, then shows a one-time disclaimer. The address is submitted only after the
     * user agrees. Cancel closes the dialog without marking the tag done, so the disclaimer
     * appears again on the next attempt.
     */
    @OnClick(R.id.continue_btn)
    public void onContinueClicked() {
        if (!validateFields()) return;
        if (!Once.beenDone("CONFIRM_ADDRESS_INPUT_DISCLAIMER")) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.need_address_disclaimer_title)
                    .setMessage(R.string.need_address_disclaimer_message)
                    .setPositiveButton(R.string.agree, (di, i) -> {
                        Once.markDone("CONFIRM_ADDRESS_INPUT_DISCLAIMER");
                        submitAddress();
                    })
                    .setNegativeButton(R.string.dialog_action_cancel, null)
                    .show();
            return;
        }
        submitAddress();
    }

    /**
     * Checks in the order name, chosen address, street, street number, city. It stops at the first
     * failure and shows a toast for it. Region and postal code may be left blank.
     */
    private boolean validateFields() {
        if (isFieldBlank(customer_name_input)) {
            Toast.makeText(this, getString(R.string.field_blank, getString(R.string.customer_name)), Toast.LENGTH_SHORT).show();
            return false;
        }
        // A visible autocomplete field means no place has been picked and accepted yet. This
        // counts as a missing address even if the hidden fields still hold text.
        if (address_autocomplete.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, getString(R.string.field_blank, getString(R.string.address)), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isFieldBlank(street_input)) {
            Toast.makeText(this, getString(R.string.field_blank, getString(R.string.street)), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isFieldBlank(street_num_input)) {
            Toast.makeText(this, getString(R.string.field_blank, getString(R.string.street_num_full)), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isFieldBlank(city_input)) {
            Toast.makeText(this, getString(R.string.field_blank, getString(R.string.city)), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean isFieldBlank(TextView field) {
        return StringUtils.isBlank(field.getText().toString());
    }

    /**
     * Builds the result from the current field text rather than from the fetched place, so edits
     * the user makes after autocomplete are kept. The country comes from the picker's name code.
     */
    private void submitAddress() {

        Address address = new Address(customer_name_input.getText().toString(),
                                      city_input.getText().toString(),
                                      street_input.getText().toString(),
                                      street_num_input.getText().toString(),
                                      region_input.getText().toString(),
                                      postal_input.getText().toString(),
                                      country_input.getSelectedCountryNameCode());

        // The caller must read this key and unwrap the value with Parceler.
        setResult(RESULT_OK, new Intent()
                .putExtra("INTENT_EXTRA_ADDRESS", Parcels.wrap(address)));
        finish();
    }

    /**
     * Both the autocomplete field and the change button open the Places overlay, limited to
     * address results. For LOCAL_COUNTRY and LOCAL_PREFIX the search is restricted to a country,
     * and a known locality biases results toward its viewport. Play Services errors are logged and
     * shown as a generic error dialog.
     */
    @OnClick({
                     R.id.address_autocomplete,
                     R.id.change_btn
             })
    public void onAddressAutocompleteClicked() {
        try {
            AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS);
            AddressRequirementEnum addressRequirements = offersItem.getPhoneNumber().getProviderData().getRequirements().getAddressRequirements();
            if (addressRequirements == AddressRequirementEnum.LOCAL_COUNTRY || addressRequirements == AddressRequirementEnum.LOCAL_PREFIX) {
                // Uses the picker's current selection rather than reading the number's country
                // again.
                filterBuilder.setCountry(country_input.getSelectedCountryNameCode());
            }
            AutocompleteFilter filter = filterBuilder.build();

            PlaceAutocomplete.IntentBuilder intentBuilder = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                    .setFilter(filter);
            if (locality != null) {
                intentBuilder.setBoundsBias(locality.getViewport());
            }
            Intent intent = intentBuilder.build(this);
            startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
            // Replaces the default activity transition with a quick fade.
            overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            Timber.e(e);
            DialogFactory.createErrorDialog(this, R.string.error_unknown, null).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other codes are ignored. For this request, a result code other than
        // RESULT_OK or RESULT_ERROR is dropped silently.
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            if (resultCode == RESULT_OK) {
                // Only the place id is used next; the full details are fetched separately.
                Place place = PlaceAutocomplete.getPlace(this, data);
                onPlaceSelected(place);

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Timber.e("Couldn't get google place autocomplete! status received: %s", status.getStatusMessage());
                DialogFactory.createErrorDialog(this, R.string.error_unknown, null).show();
            }
        }
    }

    /**
     * Resets the screen to the autocomplete state before requesting details. A failed request, or
     * a place that breaks the requirement, therefore leaves no address selected, and
     * validateFields blocks continuing. The request is tied to the activity's lifetime and shows
     * progress until it finishes. Errors go to a network error dialog.
     */
    private void onPlaceSelected(Place place) {
        address_fields_container.setVisibility(View.GONE);
        address_autocomplete.setVisibility(View.VISIBLE);
        change_btn.setVisibility(View.GONE);

        googlePlaces.fetchPlaceDetails(place.getId())
                .compose(bindUntilDestroy())
                .doOnSubscribe(disposable -> showProgress())
                .doFinally(this::hideProgress)
                .subscribe(result -> {
                    Address address = PlacesUtil.toAddress(result);
                    // A rejected address has already shown its toast, so the screen stays in the
                    // autocomplete state.
                    if (!checkAddressRequirements(address)) return;

                    // Animates the switch from the autocomplete field to the filled fields.
                    TransitionManager.beginDelayedTransition(address_root_container);
                    fillAddressFields(address);
                }, new ErrorHandlers.NetworkCallErrorDialog(this));
    }

    /**
     * Switches to the fields state and overwrites every address field. It keeps a customer name
     * the user has already typed and fills the name only when the field is empty.
     */
    private void fillAddressFields(Address address) {
        address_fields_container.setVisibility(View.VISIBLE);
        address_autocomplete.setVisibility(View.GONE);
        if (customer_name_input.getText().toString().isEmpty()) {
            customer_name_input.setText(address.getCustomerName());
        }
        change_btn.setVisibility(View.VISIBLE);
        // Maps the address's ISO country back to a picker entry.
        country_input.setSelectedCountry(CountryUtils.findCountryCode(this, address.getIsoCountry()));
        city_input.setText(address.getCity());
        street_input.setText(address.getStreet());
        street_num_input.setText(address.getStreetNum());
        region_input.setText(address.getRegion());
        postal_input.setText(address.getPostalCode());
    }

    /**
     * A loose locality check in which a null locality passes. A non-blank locality is stripped of
     * accents, lower-cased, cleared of "proper" and trimmed. The address passes if its city,
     * region or ISO country, stripped and lower-cased the same way, contains that text. For
     * example, "Québec Proper" becomes "quebec", which matches the city "Québec City". On failure
     * it shows a toast naming the unmodified locality.
     */
    private boolean matchesLocality(Address address, String locality) {
        if (locality == null) return true;

        String normalizedLocality = locality;
        if (StringUtils.isNotBlank(locality)) {
            normalizedLocality = StringUtils.stripAccents(locality).toLowerCase().replaceAll("proper", "").trim();
        }
        if (StringUtils.isNotBlank(address.getCity())) {
            if (StringUtils.stripAccents(address.getCity()).toLowerCase().contains(normalizedLocality)) return true;
        }
        if (StringUtils.isNotBlank(address.getRegion())) {
            if (StringUtils.stripAccents(address.getRegion()).toLowerCase().contains(normalizedLocality)) return true;
        }
        if (StringUtils.isNotBlank(address.getIsoCountry())) {
            if (StringUtils.stripAccents(address.getIsoCountry()).toLowerCase().contains(normalizedLocality)) return true;
        }
        Toast.makeText(this, getString(R.string.error_address_should_be_located, locality), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Compares ISO codes case-insensitively. On a mismatch it shows a toast naming the required
     * country and returns false.
     */
    private boolean isInCountry(Address address, CountryCode countryCode) {
        if (!address.getIsoCountry().equalsIgnoreCase(countryCode.getIsoCode())) {
            Toast.makeText(this, getString(R.string.error_address_should_be_located, countryCode.getCountryName()), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The inverse of isInCountry: the check fails, with a toast, when the address is in the
     * number's own country.
     */
    private boolean isNotInCountry(Address address, CountryCode countryCode) {
        if (address.getIsoCountry().equalsIgnoreCase(countryCode.getIsoCode())) {
            Toast.makeText(this, getString(R.string.error_address_should_not_be_located, countryCode.getCountryName()), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Applies the number's requirement to a fetched address. LOCAL_PREFIX needs the same country
     * and a matching locality, LOCAL_COUNTRY needs the same country, and FOREIGN needs a different
     * country. Any other value passes. Each failing helper has already shown its toast, so callers
     * only stop.
     */
    private boolean checkAddressRequirements(Address address) {
        AddressRequirementEnum addressRequirements = offersItem.getPhoneNumber().getProviderData().getRequirements().getAddressRequirements();
        CountryCode vnCountryCode = CountryUtils.findCountryCode(this, offersItem.getPhoneNumber().getCountryCode());

        switch (addressRequirements) {
            case LOCAL_PREFIX:
                if (!isInCountry(address, vnCountryCode)) return false;
                // A null locality makes matchesLocality pass, so numbers without a locality are
                // checked by country alone.
                String locality = offersItem.getPhoneNumber().getLocality().orElse(null);
                if (!matchesLocality(address, locality)) return false;
                break;
            case LOCAL_COUNTRY:
                if (!isInCountry(address, vnCountryCode)) return false;
                break;
            case FOREIGN:
                if (!isNotInCountry(address, vnCountryCode)) return false;
                break;
        }

        return true;
    }

    @NonNull
    @Override
    public String getAnalyticsName() {
        return "address";
    }
}
