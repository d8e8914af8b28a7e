package com.galtatix.wabi.virtual_number.injection.modules;

import android.content.Context;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.application.Environment;
import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.fcm.handler.IFCMTokenChangedListener;
import com.galtatix.wabi.virtual_number.network.wabi.service.WBUnsupportedVersionHandler;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.network.wabi.service.api.WabiApi;
import com.google.gson.Gson;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's client. Every WabiApi call passes its own Authorization header, so the client adds
 * none; it adds the app's version code to each backend request as X-App-Version, and lets
 * WBUnsupportedVersionHandler see each answer.
 */
@Module
public class WabiApiModule {

    public static final String APP_VERSION_HEADER = "X-App-Version";
    public static final String APP_VERSION_CODE = "16800";

    @Provides
    @Singleton
    Environment provideEnvironment() {
        return new Environment("production", true);
    }

    /**
     * One client for the backend, Places and the WhatsApp check.
     */
    @Provides
    @Singleton
    OkHttpClient providesOkHttpClient(Context context, Environment environment) {
        return new OkHttpClient.Builder().build();
    }

    @Provides
    @Singleton
    Gson providesGson() {
        return CommonModule.buildGson();
    }

    /**
     * Base URL from the wabi_api_base_url setting; calls run on the io scheduler.
     */
    @Provides
    @Singleton
    WabiApi provideWabiApi(Environment environment, OkHttpClient okHttpClient, Gson gson, WBUnsupportedVersionHandler unsupportedVersionHandler) {
        OkHttpClient client = okHttpClient.newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header(APP_VERSION_HEADER, APP_VERSION_CODE)
                        .build()))
                .addInterceptor(unsupportedVersionHandler)
                .build();
        return new Retrofit.Builder()
                .baseUrl(WabiApplication.getAppContext().getString(R.string.wabi_api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(WabiApi.class);
    }

    @Provides
    IFCMTokenChangedListener providesTokenChangedListener(WabiService wabiService) {
        return wabiService;
    }
}
