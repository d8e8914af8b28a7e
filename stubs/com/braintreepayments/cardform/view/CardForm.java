// Stand-in for the card form library's CardForm view (the served versions lack the address
// fields, customer name and AddressPickListener that the app calls): the card fields, and the
// billing address fields when asked for, with their checks.
package com.braintreepayments.cardform.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.braintreepayments.cardform.utils.CardType;

import java.util.Calendar;

/**
 * Configure with the chained setters, then call {@link #setup(Activity)}, which shows the fields
 * asked for; it may be called again. The street and country fields, when an
 * {@link AddressPickListener} is given, are not typed in: a tap calls the listener, and
 * {@link #setAddress} fills them.
 */
public class CardForm extends LinearLayout {

    /** Told when the user taps the street address or the country field. */
    public interface AddressPickListener {
        void onAddressClicked();

        void onCountryClicked();
    }

    private final EditText customerName;
    private final EditText cardNumber;
    private final EditText expirationMonth;
    private final EditText expirationYear;
    private final EditText cvv;
    private final EditText streetAddress;
    private final EditText city;
    private final EditText postal;
    private final EditText country;
    private final EditText state;

    private boolean cardRequired;
    private boolean expirationRequired;
    private boolean cvvRequired;
    private boolean customerNameRequired;
    private boolean addressRequired;
    private AddressPickListener addressPickListener;
    private String actionLabel;

    public CardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        customerName = field("Name on card", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        cardNumber = field("Card number", InputType.TYPE_CLASS_NUMBER);
        expirationMonth = field("Expiration month (MM)", InputType.TYPE_CLASS_NUMBER);
        expirationYear = field("Expiration year (YY)", InputType.TYPE_CLASS_NUMBER);
        cvv = field("CVV", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        streetAddress = field("Street address", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        city = field("City", InputType.TYPE_CLASS_TEXT);
        postal = field("Postal code", InputType.TYPE_CLASS_TEXT);
        country = field("Country", InputType.TYPE_CLASS_TEXT);
        state = field("State", InputType.TYPE_CLASS_TEXT);
    }

    private EditText field(String hint, int inputType) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(inputType);
        field.setVisibility(GONE);
        addView(field);
        return field;
    }

    public CardForm cardRequired(boolean required) {
        cardRequired = required;
        return this;
    }

    public CardForm expirationRequired(boolean required) {
        expirationRequired = required;
        return this;
    }

    public CardForm cvvRequired(boolean required) {
        cvvRequired = required;
        return this;
    }

    public CardForm customerNameRequired(boolean required) {
        customerNameRequired = required;
        return this;
    }

    /** The address fields, and who picks the street and country; the listener may be null. */
    public CardForm addressRequired(boolean required, AddressPickListener listener) {
        addressRequired = required;
        addressPickListener = listener;
        return this;
    }

    /** The label of the keyboard's action key on the last field. */
    public CardForm actionLabel(String label) {
        actionLabel = label;
        return this;
    }

    /** Shows the fields asked for. */
    public void setup(Activity activity) {
        customerName.setVisibility(customerNameRequired ? VISIBLE : GONE);
        cardNumber.setVisibility(cardRequired ? VISIBLE : GONE);
        expirationMonth.setVisibility(expirationRequired ? VISIBLE : GONE);
        expirationYear.setVisibility(expirationRequired ? VISIBLE : GONE);
        cvv.setVisibility(cvvRequired ? VISIBLE : GONE);
        for (EditText field : new EditText[]{streetAddress, city, postal, country, state}) {
            field.setVisibility(addressRequired ? VISIBLE : GONE);
        }
        boolean picked = addressPickListener != null;
        for (EditText field : new EditText[]{streetAddress, country}) {
            field.setFocusable(!picked);
            field.setFocusableInTouchMode(!picked);
        }
        streetAddress.setOnClickListener(picked ? v -> addressPickListener.onAddressClicked() : null);
        country.setOnClickListener(picked ? v -> addressPickListener.onCountryClicked() : null);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                ((EditText) child).setImeActionLabel(actionLabel, EditorInfo.IME_ACTION_GO);
                break;
            }
        }
    }

    public void setCustomerNameIconDrawable(Drawable icon) {
        customerName.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setCardNumberIconDrawable(Drawable icon) {
        cardNumber.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setExpirationIconDrawable(Drawable icon) {
        expirationMonth.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setCVVIconDrawable(Drawable icon) {
        cvv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /** Fills the address fields, as after picking a place. */
    public void setAddress(String street, String cityName, String postalCode, String countryName, String stateName) {
        streetAddress.setText(street);
        city.setText(cityName);
        postal.setText(postalCode);
        country.setText(countryName);
        state.setText(stateName);
    }

    /** Digits only. */
    public String getCardNumber() {
        return text(cardNumber).replaceAll("\\D", "");
    }

    public String getExpirationMonth() {
        return text(expirationMonth);
    }

    public String getExpirationYear() {
        return text(expirationYear);
    }

    public String getCvv() {
        return text(cvv);
    }

    public String getCustomerName() {
        return text(customerName);
    }

    public String getStreetAddress() {
        return text(streetAddress);
    }

    public String getCity() {
        return text(city);
    }

    public String getPostal() {
        return text(postal);
    }

    public String getCountry() {
        return text(country);
    }

    public String getState() {
        return text(state);
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    /** True when every field shown holds a valid value. */
    public boolean isValid() {
        return check(false);
    }

    /** Marks each invalid field shown with an error. */
    public void validate() {
        check(true);
    }

    /**
     * The card number passes the Luhn check, the expiry is not before this month, the CVV has the
     * brand's length, and the name, street, city, postal code and country are not blank; the state
     * is optional.
     */
    private boolean check(boolean showErrors) {
        String number = getCardNumber();
        boolean valid = check(cardRequired, cardNumber, luhn(number), showErrors);
        valid &= check(expirationRequired, expirationMonth, expiryInFuture(), showErrors);
        valid &= check(cvvRequired, cvv,
                getCvv().matches("\\d{" + CardType.forCardNumber(number).getSecurityCodeLength() + "}"), showErrors);
        valid &= check(customerNameRequired, customerName, !getCustomerName().isEmpty(), showErrors);
        for (EditText field : new EditText[]{streetAddress, city, postal, country}) {
            valid &= check(addressRequired, field, !text(field).isEmpty(), showErrors);
        }
        return valid;
    }

    private static boolean check(boolean required, EditText field, boolean fieldValid, boolean showErrors) {
        if (!required || fieldValid) {
            field.setError(null);
            return true;
        }
        if (showErrors) {
            field.setError("Invalid " + field.getHint());
        }
        return false;
    }

    private static boolean luhn(String number) {
        if (number.length() < 12 || number.length() > 19) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** Month 1 to 12 and a two- or four-digit year, not before the current month. */
    private boolean expiryInFuture() {
        if (!getExpirationMonth().matches("\\d{1,2}") || !getExpirationYear().matches("\\d{2}|\\d{4}")) {
            return false;
        }
        int month = Integer.parseInt(getExpirationMonth());
        int year = Integer.parseInt(getExpirationYear());
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        return month >= 1 && month <= 12
                && (year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1));
    }
}
