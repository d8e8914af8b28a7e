/*
 * Saves and restores the activity's lastSelectedCountryCode and lastLocality fields through an
 * Android Bundle, each field going through a ParcelerIcePickBundler registered under its own key.
 * save runs the parent injector first and then writes both fields. restore reads both fields first
 * and then defers to the parent, and does nothing at all when the bundle is null.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.os.Bundle;

import com.galtatix.wabi.virtual_number.util.parcel.ParcelerIcePickBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SearchVirtualPhoneActivity$$Icepick<T extends SearchVirtualPhoneActivity> extends Injector.Object<T>
{
    private static final Injector.Helper H;
    private static final Map<String, Bundler<?>> BUNDLERS;

    public SearchVirtualPhoneActivity$$Icepick()
    {
    }

    public void restore(T target, Bundle state)
    {
        if (state == null)
        {
            return;
        }
        target.lastSelectedCountryCode = H.getWithBundler(state, "lastSelectedCountryCode");
        target.lastLocality = H.getWithBundler(state, "lastLocality");
        super.restore(target, state);
    }

    public void save(T target, Bundle state)
    {
        super.save(target, state);
        H.putWithBundler(state, "lastSelectedCountryCode", target.lastSelectedCountryCode);
        H.putWithBundler(state, "lastLocality", target.lastLocality);
    }

    static
    {
        // The map keys must equal the key strings used in save and restore, so that a lookup by
        // key finds the ParcelerIcePickBundler for each field.
        Map<String, Bundler<?>> bundlers = new HashMap<>();
        bundlers.put("lastSelectedCountryCode", new ParcelerIcePickBundler());
        bundlers.put("lastLocality", new ParcelerIcePickBundler());
        BUNDLERS = bundlers;
        H = new Injector.Helper("com.galtatix.wabi.virtual_number.activities.SearchVirtualPhoneActivity$$Icepick.", BUNDLERS);
    }
}
