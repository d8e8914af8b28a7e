package com.galtatix.wabi.virtual_number.application;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The part of the host that Robolectric leaves out: a device creates the content providers of the
 * manifest (Facebook's and Picasso's initialisers) before Application.onCreate. Robolectric runs
 * the app with this class in place of WabiApplication (its Test&lt;Name&gt; convention).
 */
public class TestWabiApplication extends WabiApplication {

    @Override
    public void onCreate() {
        try {
            for (ProviderInfo info : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
