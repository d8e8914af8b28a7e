/*
 * Reports whether the active network is connected or connecting. An unavailable state is logged at
 * debug level and reports false. When there is no network info at all, it returns true, so callers
 * treat an unknown state as online.
 */
package com.galtatix.wabi.virtual_number.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import timber.log.Timber;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            boolean networkAvailable =  networkInfo.isConnectedOrConnecting();

            // The state is logged only for the unavailable case.
            if(!networkAvailable){
                NetworkInfo.State state = networkInfo.getState();

                Timber.d("Network State: " + state.toString());
            }

            return networkAvailable;
        } else {
            Timber.d("Network State: null");

            //If network info is null, report the network as available
            return true;
        }

    }
}
