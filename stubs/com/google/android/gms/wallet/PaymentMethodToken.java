// Stand-in for Google Pay's PaymentMethodToken (play-services-wallet is not served).
package com.google.android.gms.wallet;

public final class PaymentMethodToken {
    private final String token;

    PaymentMethodToken(String token) {
        this.token = token;
    }

    /** The token of the payment gateway, here a Stripe token JSON. */
    public String getToken() {
        return token;
    }
}
