package com.galtatix.wabi.virtual_number.network.wabi.service;

import android.content.Context;
import android.content.Intent;

import com.galtatix.wabi.virtual_number.activities.NewVersionActivity;
import com.galtatix.wabi.virtual_number.application.WabiApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches the backend's answers: HTTP 426 (Upgrade Required) says that this app version is no
 * longer served, and opens NewVersionActivity over a cleared task. The answer still reaches its
 * caller as an error.
 */
public class WBUnsupportedVersionHandler implements Interceptor {

    public static final int HTTP_UPGRADE_REQUIRED = 426;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == HTTP_UPGRADE_REQUIRED) {
            onUnsupportedVersion(WabiApplication.getAppContext());
        }
        return response;
    }

    private void onUnsupportedVersion(Context context) {
        Intent intent = new Intent(context, NewVersionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
