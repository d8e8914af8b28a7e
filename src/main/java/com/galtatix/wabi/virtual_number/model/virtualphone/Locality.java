package com.galtatix.wabi.virtual_number.model.virtualphone;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.parceler.Parcel;

/**
 * A place a number search was narrowed to, kept as the corners of its viewport (degrees). Fields
 * stay package-private for Locality$$Parcelable.
 */
@Parcel
public class Locality {

    double south;
    double west;
    double north;
    double east;

    /**
     * The area that address searches are biased to.
     */
    public LatLngBounds getViewport() {
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
}
