// Stand-in for the Stripe SDK's base exception (billing is not rebuilt).
package com.stripe.android.exception;

public abstract class StripeException extends Exception {
    public StripeException(String message) {
        super(message);
    }
}
