package com.galtatix.wabi.virtual_number.application;

import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The app as a device starts it: the manifest's content providers (which Robolectric does not
 * install) come up before WabiApplication.onCreate.
 */
public class TestWabiApplication extends WabiApplication {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }
}
