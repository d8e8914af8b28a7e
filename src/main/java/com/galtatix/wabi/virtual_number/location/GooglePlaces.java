/*
 * Fetches a place's details through the injected API and unwraps the response. A status other than
 * OK becomes an error, and results are delivered on the Android main thread.
 */
package com.galtatix.wabi.virtual_number.location;

import android.content.Context;

import com.galtatix.wabi.virtual_number.location.api.GooglePlacesApi;
import com.galtatix.wabi.virtual_number.location.api.data.Result;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GooglePlaces {

    private final GooglePlacesApi api;

    private String apiKey;

    public GooglePlaces(Context context,
                        GooglePlacesApi api) {
        this.api = api;

        this.apiKey = "YOUR_GOOGLE_PLACES_API_KEY";
    }

    public Single<Result> fetchPlaceDetails(String placeId) {

        // Language is fixed to "en". On status OK the inner Result is emitted; any other status,
        // or a missing one, fails the Single with an Exception whose message is that status.
        return api.placeDetails(apiKey, placeId, "en")
                .flatMap(result -> {
                    final String status = result.getStatus();
                    if ("OK".equals(status)) {
                        return Single.just(result.getResult());
                    } else {
                        return Single.error(new Exception(status));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
