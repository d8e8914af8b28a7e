package com.galtatix.wabi.virtual_number.util.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.Parcels;

import icepick.Bundler;

/**
 * Lets Icepick keep @Parcel classes: they go into the bundle wrapped by Parceler, plain
 * Parcelables as they are.
 */
public class ParcelerIcePickBundler implements Bundler<Object> {

    @Override
    public void put(String key, Object value, Bundle bundle) {
        bundle.putParcelable(key, value == null || value instanceof Parcelable ? (Parcelable) value : Parcels.wrap(value));
    }

    @Override
    public Object get(String key, Bundle bundle) {
        Parcelable parcelable = bundle.getParcelable(key);
        return parcelable instanceof ParcelWrapper ? Parcels.unwrap(parcelable) : parcelable;
    }
}
