// Stand-in for the card form library's CardType (the served versions lack what the app calls):
// card brands, known by their names or number prefixes.
package com.braintreepayments.cardform.utils;

import java.util.regex.Pattern;

public enum CardType {
    VISA("Visa", "4", 3),
    MASTERCARD("MasterCard", "5[1-5]|2[2-7]", 3),
    AMEX("American Express", "3[47]", 4),
    DISCOVER("Discover", "6011|65|64[4-9]", 3),
    UNKNOWN("Unknown", "$^", 3);

    private final String brandName;
    private final Pattern prefix;
    private final int securityCodeLength;

    CardType(String brandName, String prefix, int securityCodeLength) {
        this.brandName = brandName;
        this.prefix = Pattern.compile("^(" + prefix + ")");
        this.securityCodeLength = securityCodeLength;
    }

    /** The brand of a name such as Stripe's ("Visa", "American Express"), case ignored. */
    public static CardType forCardBrandName(String brandName) {
        for (CardType type : values()) {
            if (type.brandName.equalsIgnoreCase(brandName)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static CardType forCardNumber(String number) {
        for (CardType type : values()) {
            if (type.prefix.matcher(number).find()) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * The picture of the card's front. The stand-in has no card art of its own: every brand shows
     * the same framework placeholder, and the brand is told by the text beside it.
     */
    public int getFrontResource() {
        return android.R.drawable.ic_menu_agenda;
    }

    public int getSecurityCodeLength() {
        return securityCodeLength;
    }
}
