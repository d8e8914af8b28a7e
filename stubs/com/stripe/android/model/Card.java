// Stand-in for the Stripe SDK's Card (billing is not rebuilt): card details with Stripe's own
// checks of number, expiry and CVC.
package com.stripe.android.model;

import java.util.Calendar;

public class Card extends StripeJsonModel {
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;
    private final String brand;
    private final String last4;

    private Card(Builder builder) {
        number = builder.number != null ? builder.number.replaceAll("[\\s-]", "") : null;
        expMonth = builder.expMonth;
        expYear = builder.expYear;
        cvc = builder.cvc;
        brand = null;
        last4 = null;
    }

    /** A card as a token describes it: brand and last four digits only. */
    Card(String brand, String last4) {
        number = null;
        expMonth = null;
        expYear = null;
        cvc = null;
        this.brand = brand;
        this.last4 = last4;
    }

    /** "Visa", "MasterCard", "American Express", "Discover" or "Unknown". */
    public String getBrand() {
        if (brand != null) {
            return brand;
        }
        if (number == null) {
            return "Unknown";
        }
        if (number.matches("4.*")) {
            return "Visa";
        }
        if (number.matches("(5[1-5]|2[2-7]).*")) {
            return "MasterCard";
        }
        if (number.matches("3[47].*")) {
            return "American Express";
        }
        if (number.matches("(6011|65|64[4-9]).*")) {
            return "Discover";
        }
        return "Unknown";
    }

    public String getLast4() {
        if (last4 != null) {
            return last4;
        }
        return number != null && number.length() >= 4 ? number.substring(number.length() - 4) : null;
    }

    /** True when number, expiry date and CVC are all valid. */
    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    /** 12 to 19 digits passing the Luhn check. */
    private boolean validateNumber() {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** Not before the current month; a two-digit year is taken as 20xx. */
    private boolean validateExpiryDate() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12) {
            return false;
        }
        int year = expYear < 100 ? 2000 + expYear : expYear;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        return year > thisYear || (year == thisYear && expMonth >= now.get(Calendar.MONTH) + 1);
    }

    /** Four digits for American Express, three for the others. */
    private boolean validateCVC() {
        return cvc != null && cvc.matches("American Express".equals(getBrand()) ? "\\d{4}" : "\\d{3}");
    }

    /**
     * The holder's name and billing address are accepted but kept by no one: the stand-in sends
     * the card nowhere.
     */
    public static class Builder {
        private final String number;
        private final Integer expMonth;
        private final Integer expYear;
        private final String cvc;

        public Builder(String number, Integer expMonth, Integer expYear, String cvc) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }

        public Builder name(String name) {
            return this;
        }

        public Builder addressLine1(String addressLine1) {
            return this;
        }

        public Builder addressCity(String addressCity) {
            return this;
        }

        public Builder addressZip(String addressZip) {
            return this;
        }

        public Builder addressCountry(String addressCountry) {
            return this;
        }

        public Builder addressState(String addressState) {
            return this;
        }

        public Card build() {
            return new Card(this);
        }
    }
}
