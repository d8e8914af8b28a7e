/*
 * Retrofit declaration of the place-details request. Each parameter is sent as the named query
 * parameter, and the JSON body is parsed into the AddressResult that the Single emits.
 */
package com.galtatix.wabi.virtual_number.location.api;

import com.galtatix.wabi.virtual_number.location.api.data.AddressResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GooglePlacesApi {

    @GET("/maps/api/place/details/json")
    Single<AddressResult> placeDetails(@Query("key") String apiKey,
                                       @Query("placeid") String placeId,
                                       @Query("language") String language);
}
