// Stand-in for Google Pay's PaymentsClient (play-services-wallet is not served): a billing
// stand-in, not ready to pay unless a test's own call to setReadyToPay makes it so.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static String paymentMethodToken;

    /**
     * Stand-in only, for tests: with a token Google Pay is ready and its sheet hands back that
     * payment method token (for this app, a Stripe token JSON); null, the default, is not ready.
     */
    public static void setReadyToPay(String token) {
        paymentMethodToken = token;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(paymentMethodToken != null);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (paymentMethodToken == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Google Pay is not available")));
        }
        return Tasks.forResult(new PaymentData(new PaymentMethodToken(paymentMethodToken)));
    }
}
