// Stand-in for the Stripe SDK's CardException (billing is not rebuilt): a declined card.
package com.stripe.android.exception;

public class CardException extends StripeException {
    public CardException(String message) {
        super(message);
    }
}
