// Stand-in for the Stripe SDK's SourceParams (billing is not rebuilt): what a source is made from.
package com.stripe.android.model;

public class SourceParams {
    private final Card card;

    private SourceParams(Card card) {
        this.card = card;
    }

    public static SourceParams createCardParams(Card card) {
        return new SourceParams(card);
    }

    public Card getCard() {
        return card;
    }
}
