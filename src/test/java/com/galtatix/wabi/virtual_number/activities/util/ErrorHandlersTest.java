package com.galtatix.wabi.virtual_number.activities.util;

import android.app.Activity;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.AboutActivity;
import com.galtatix.wabi.virtual_number.network.wabi.model.error.WBApiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlersTest {

    private static HttpException serverError(String code, String message) {
        return new HttpException(Response.error(409, ResponseBody.create(MediaType.parse("application/json"),
                "{\"status\":\"error\",\"error_code\":\"" + code + "\",\"error_message\":\"" + message + "\"}")));
    }

    /**
     * The server's error code reaches the screen's hook; what the hook leaves is shown with the
     * server's message, and an error without a server answer with the generic one.
     */
    @Test
    public void serverErrorsGoToTheHookThenToTheDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<String> codes = new ArrayList<>();
        ErrorHandlers.NetworkCallErrorDialog handler = new ErrorHandlers.NetworkCallErrorDialog(activity) {
            @Override
            protected boolean isRetryableError(WBApiError apiError) {
                codes.add(apiError.getErrorCode());
                return WBApiError.NUMBER_UNAVAILABLE.equals(apiError.getErrorCode());
            }
        };

        handler.accept(serverError(WBApiError.NUMBER_UNAVAILABLE, "Taken"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        handler.accept(serverError(WBApiError.USER_BLOCKED, "Blocked"));
        assertEquals(Arrays.asList(WBApiError.NUMBER_UNAVAILABLE, WBApiError.USER_BLOCKED), codes);
        assertEquals("Blocked", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        handler.accept(new IOException("no connection"));
        assertEquals(activity.getString(R.string.dialog_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
