// Stand-in for Fabric (io.fabric.sdk.android, not served): starts the crash and analytics kits.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * The kits of this stand-in (Crashlytics, Answers) only log, so starting them is logging it.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.d("Fabric", "with " + kits.length + " kit(s), nothing is sent");
    }
}
