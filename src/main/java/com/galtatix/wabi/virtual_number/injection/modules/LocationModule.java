/*
 * Builds the Retrofit client for the Places interface. It reuses the graph's shared OkHttpClient
 * and Gson and reads its base URL from a string resource.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.location.api.GooglePlacesApi;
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
 * The Places client, on the google_places_base_url setting.
 */
@Module
public class LocationModule {

    @Provides
    @Singleton
    GooglePlacesApi providesGooglePlacesApi(OkHttpClient okHttpClient, Gson gson) {
        // The URL comes from the static application context, not an injected Context. Retrofit
        // rejects a base URL whose path does not end in '/'. Rx-returning calls subscribe on the
        // io scheduler. This client is built on the shared OkHttpClient directly, without the
        // version-header interceptor that the backend client adds.
        return new Retrofit.Builder()
                .baseUrl(WabiApplication.getAppContext().getString(R.string.google_places_base_url))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(GooglePlacesApi.class);
    }
}
