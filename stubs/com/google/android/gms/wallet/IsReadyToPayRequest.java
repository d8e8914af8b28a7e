// Stand-in for Google Pay's IsReadyToPayRequest (play-services-wallet is not served); the
// stand-in's answer does not depend on it.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder addAllowedPaymentMethod(int paymentMethod) {
            return this;
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest();
        }
    }
}
