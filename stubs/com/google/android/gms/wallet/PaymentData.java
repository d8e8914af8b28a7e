// Stand-in for Google Pay's PaymentData (play-services-wallet is not served): what the sheet
// hands back.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    static final String EXTRA_TOKEN = "com.google.android.gms.wallet.PaymentData.token";

    private final PaymentMethodToken paymentMethodToken;

    PaymentData(PaymentMethodToken paymentMethodToken) {
        this.paymentMethodToken = paymentMethodToken;
    }

    /** The payment data of a RESULT_OK intent delivered by AutoResolveHelper, else null. */
    public static PaymentData getFromIntent(Intent intent) {
        String token = intent.getStringExtra(EXTRA_TOKEN);
        return token != null ? new PaymentData(new PaymentMethodToken(token)) : null;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }
}
