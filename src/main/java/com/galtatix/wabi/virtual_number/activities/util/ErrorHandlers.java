package com.galtatix.wabi.virtual_number.activities.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper;
import com.galtatix.wabi.virtual_number.network.wabi.model.error.WBApiError;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.WBBaseResponse;
import com.galtatix.wabi.virtual_number.util.DialogFactory;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import timber.log.Timber;

/**
 * Error consumers for network calls: they read the server's error code and message, log the
 * failed request as "<event name>_fail" and tell the user.
 */
public final class ErrorHandlers {

    private ErrorHandlers() {
    }

    /**
     * The server's answer to a failed call as a WBApiError (its error_code and error_message), or
     * null when the error carries no such answer (no connection, a body that is no error).
     */
    @Nullable
    static WBApiError toApiError(Throwable throwable) {
        if (throwable instanceof WBApiError) {
            return (WBApiError) throwable;
        }
        if (throwable instanceof HttpException && ((HttpException) throwable).response() != null) {
            try {
                ResponseBody body = ((HttpException) throwable).response().errorBody();
                WBBaseResponse response = body == null ? null : new Gson().fromJson(body.string(), WBBaseResponse.class);
                if (response != null && response.getErrorCode() != null) {
                    return new WBApiError(response.getErrorCode(), response.getErrorMessage());
                }
            } catch (Exception e) {
                Timber.w(e, "Unreadable error body");
            }
        }
        return null;
    }

    static void logFailure(Context context, @Nullable String eventName, @Nullable Map<String, String> eventParams,
                           Throwable throwable, @Nullable WBApiError apiError) {
        Timber.e(throwable);
        if (eventName == null) {
            return;
        }
        Map<String, String> params = eventParams != null ? new HashMap<>(eventParams) : new HashMap<>();
        params.put("error_code", apiError != null ? apiError.getErrorCode() : throwable.getClass().getSimpleName());
        AnalyticsHelper.getInstance(context).logCustomEvent(eventName + "_fail", params);
    }

    static String messageOf(Context context, @Nullable WBApiError apiError) {
        if (apiError != null && apiError.getErrorMessage() != null) {
            return apiError.getErrorMessage();
        }
        return context.getString(R.string.dialog_error_message);
    }

    /**
     * Shows the error in a dialog, unless isRetryableError handles the server's error code.
     */
    public static class NetworkCallErrorDialog implements Consumer<Throwable> {
        private final Context context;
        private String eventName;
        private Map<String, String> eventParams;

        public NetworkCallErrorDialog(Context context) {
            this.context = context;
        }

        public NetworkCallErrorDialog setEventName(String eventName, Map<String, String> eventParams) {
            this.eventName = eventName;
            this.eventParams = eventParams;
            return this;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
        }

        /**
         * Returns true: the error has been handled, by the hook or by the dialog.
         */
        public boolean handleError(Throwable throwable) throws Exception {
            WBApiError apiError = toApiError(throwable);
            logFailure(context, eventName, eventParams, throwable, apiError);
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).hideProgress();
            }
            if (apiError == null || !isRetryableError(apiError)) {
                DialogFactory.createErrorDialog(context, messageOf(context, apiError)).show();
            }
            return true;
        }

        /**
         * True when the subclass has handled this error code itself (e.g. offered to retry).
         */
        protected boolean isRetryableError(WBApiError apiError) {
            return false;
        }
    }

    /**
     * Shows the error in a snackbar on the given view, with an action that retries.
     */
    public static class NetworkCallErrorSnackBar implements Consumer<Throwable> {
        private final Context context;
        private final View.OnClickListener retryListener;
        private final WeakReference<View> viewReference;
        private String eventName;
        private Map<String, String> eventParams;

        public NetworkCallErrorSnackBar(Context context, View.OnClickListener retryListener, WeakReference<View> viewReference) {
            this.context = context;
            this.retryListener = retryListener;
            this.viewReference = viewReference;
        }

        public NetworkCallErrorSnackBar setEventName(String eventName, Map<String, String> eventParams) {
            this.eventName = eventName;
            this.eventParams = eventParams;
            return this;
        }

        @Override
        public void accept(Throwable throwable) {
            WBApiError apiError = toApiError(throwable);
            logFailure(context, eventName, eventParams, throwable, apiError);
            View view = viewReference.get();
            // The screen may be gone by the time the answer comes.
            if (view != null) {
                Snackbar.make(view, messageOf(context, apiError), Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.retry, retryListener)
                        .show();
            }
        }
    }
}
