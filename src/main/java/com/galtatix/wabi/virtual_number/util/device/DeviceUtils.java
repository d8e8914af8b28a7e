/*
 * Reads device facts from the system. The advertising id comes as a Single resolved on an io
 * thread, while the cellular codes and the locale are read synchronously. The methods are static
 * and share no state.
 */
package com.galtatix.wabi.virtual_number.util.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.annimon.stream.Optional;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class DeviceUtils {

    /**
     * The advertising id, empty when Play services cannot give it; never an error.
     */
    public static Single<Optional<String>> getAdvertisingId(Context context) {
        // Taken before the callable runs, so the later lookup on an io thread holds the
        // application context rather than the caller's.
        Context appContext = context.getApplicationContext();
        // A null id gives an empty Optional, and any error raised by the lookup is replaced by an
        // empty Optional through onErrorReturnItem.
        return Single.fromCallable(() -> Optional.ofNullable(AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId()))
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(Optional.empty());
    }

    /**
     * Throws IllegalStateException when the device is on no mobile network.
     */
    public static CellularInfo getCellularInfo(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String network = telephony != null ? telephony.getNetworkOperator() : null;
        // Fewer than five characters cannot hold a three-digit country code plus a network code.
        // For example, "310260" splits into "310" and "260".
        if (network == null || network.length() < 5) {
            throw new IllegalStateException("No mobile network");
        }
        String sim = telephony.getSimOperator();
        // Unlike the network, a missing or short SIM operator is not an error; both SIM codes are
        // then null.
        boolean hasSim = sim != null && sim.length() >= 5;
        return new CellularInfo(network.substring(0, 3), network.substring(3),
                hasSim ? sim.substring(0, 3) : null, hasSim ? sim.substring(3) : null,
                telephony.getNetworkCountryIso());
    }

    /**
     * The device's locale, e.g. "en_US".
     */
    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }
}
