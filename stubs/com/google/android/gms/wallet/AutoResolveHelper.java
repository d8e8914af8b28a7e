// Stand-in for Google Pay's AutoResolveHelper (play-services-wallet is not served): hands the
// outcome of a Google Pay task to the activity's onActivityResult.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    /**
     * When the task completes, delivers RESULT_OK with the PaymentData, or RESULT_ERROR with the
     * failure's status, as the result of {@code requestCode}.
     */
    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                data.putExtra(PaymentData.EXTRA_TOKEN, ((PaymentData) done.getResult()).getPaymentMethodToken().getToken());
            } else {
                resultCode = RESULT_ERROR;
                Exception e = done.getException();
                data.putExtra(EXTRA_STATUS, e instanceof ApiException
                        ? new Status(((ApiException) e).getStatusCode(), ((ApiException) e).getStatusMessage())
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e)));
            }
            try {
                activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT)
                        .send(activity, resultCode, null);
            } catch (PendingIntent.CanceledException e) {
                Log.w("AutoResolveHelper", "result not delivered", e);
            }
        });
    }

    /** The status of a RESULT_ERROR intent, else null. */
    public static Status getStatusFromIntent(Intent data) {
        return data != null ? (Status) data.getParcelableExtra(EXTRA_STATUS) : null;
    }
}
