// Stand-in for the Stripe SDK's SourceCardData (billing is not rebuilt): the card of a source.
package com.stripe.android.model;

public class SourceCardData extends StripeJsonModel {
    private final String brand;
    private final String last4;

    SourceCardData(String brand, String last4) {
        this.brand = brand;
        this.last4 = last4;
    }

    public String getBrand() {
        return brand;
    }

    public String getLast4() {
        return last4;
    }
}
