// Stand-in for Google Pay's PaymentDataRequest (play-services-wallet is not served); the
// stand-in's sheet does not depend on it.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setTransactionInfo(TransactionInfo transactionInfo) {
            return this;
        }

        public Builder addAllowedPaymentMethod(int paymentMethod) {
            return this;
        }

        public Builder setCardRequirements(CardRequirements cardRequirements) {
            return this;
        }

        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters parameters) {
            return this;
        }

        public PaymentDataRequest build() {
            return new PaymentDataRequest();
        }
    }
}
