// Stand-in for the Places PlaceAutocomplete (play-services-places is not served): opens
// PlaceAutocompleteActivity, the stand-in search screen, and reads the place it returns.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLngBounds;

public class PlaceAutocomplete {
    public static final int MODE_OVERLAY = 2;
    /** Result code of the search screen when the search failed; getStatus tells why. */
    public static final int RESULT_ERROR = 2;

    static final String EXTRA_COUNTRY = "country";
    static final String EXTRA_ADDRESSES_ONLY = "addresses_only";
    static final String EXTRA_BOUNDS = "bounds";
    static final String EXTRA_PLACE_ID = "place_id";
    static final String EXTRA_STATUS = "status";

    /** The place picked, from a RESULT_OK intent of the search screen. */
    public static Place getPlace(Context context, Intent intent) {
        final String id = intent.getStringExtra(EXTRA_PLACE_ID);
        return () -> id;
    }

    /** Why the search failed, from a RESULT_ERROR intent of the search screen. */
    public static Status getStatus(Context context, Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    /**
     * Both modes open the same screen.
     */
    public static class IntentBuilder {
        private AutocompleteFilter filter;
        private LatLngBounds bounds;

        public IntentBuilder(int mode) {
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        /** The search ranks places inside these bounds first. */
        public IntentBuilder setBoundsBias(LatLngBounds bounds) {
            this.bounds = bounds;
            return this;
        }

        /**
         * The exceptions are those of the real service; the stand-in needs no Play services and
         * throws neither.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(activity, PlaceAutocompleteActivity.class);
            if (filter != null) {
                intent.putExtra(EXTRA_COUNTRY, filter.getCountry());
                intent.putExtra(EXTRA_ADDRESSES_ONLY,
                        filter.getTypeFilter() == AutocompleteFilter.TYPE_FILTER_ADDRESS);
            }
            if (bounds != null) {
                intent.putExtra(EXTRA_BOUNDS, "rectangle:" + bounds.southwest.latitude + ","
                        + bounds.southwest.longitude + "|" + bounds.northeast.latitude + ","
                        + bounds.northeast.longitude);
            }
            return intent;
        }
    }
}
