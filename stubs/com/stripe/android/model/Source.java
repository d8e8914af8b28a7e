// Stand-in for the Stripe SDK's Source (billing is not rebuilt): a card source.
package com.stripe.android.model;

public class Source extends StripeJsonModel {
    private final String id;
    private final SourceCardData sourceTypeModel;

    public Source(String id, String brand, String last4) {
        this.id = id;
        this.sourceTypeModel = new SourceCardData(brand, last4);
    }

    public String getId() {
        return id;
    }

    /** The card data of a card source. */
    public StripeJsonModel getSourceTypeModel() {
        return sourceTypeModel;
    }
}
