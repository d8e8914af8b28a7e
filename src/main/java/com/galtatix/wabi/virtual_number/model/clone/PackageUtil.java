/*
 * Reports whether a package with one fixed name is among those the PackageManager lists as
 * installed, scanning the list and stopping at the first match.
 */
package com.galtatix.wabi.virtual_number.model.clone;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

public class PackageUtil {

    public static boolean isWhatsAppBusinessInstalled(Context context) {
        return Stream.of(context.getPackageManager().getInstalledPackages(0))
                .filter((Predicate<PackageInfo>) packageInfo -> "com.whatsapp.w4b".equals(packageInfo.packageName))
                .findFirst()
                .isPresent();
    }
}
