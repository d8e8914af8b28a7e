package com.galtatix.wabi.virtual_number.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;


public class ResourceHelper {

    /**
     * Gets the color in a specific attribute from the application's theme.
     *
     * @param context The activity context
     * @param attr The color attribute from the attributes file
     * @param themeOverride the color returned if the attribute is not set in the theme
     * @return color of attribute, or 0 if the package can't be found
     */
    public static int getThemeColor(Context context, int attr, int themeOverride) {
        String packageName = context.getPackageName();
        int color = 0;
        TypedArray array;

        try {
            // Builds a context for the app's own package, themed with the manifest's application
            // theme, so the color ignores the calling activity's theme.
            Context applicationContext = context.createPackageContext(packageName, 0);

            applicationContext.setTheme(
                    context.getPackageManager().getApplicationInfo(packageName, 0).theme);

            int[] attrs = {
                    attr
            };

            array = applicationContext.getTheme().obtainStyledAttributes(attrs);
            // Returns themeOverride when the attribute is unset. Index 0 is the single requested
            // attribute.
            color = array.getColor(0, themeOverride);
            // Returns the array to the system pool; it must not be read after this.
            array.recycle();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return color;
    }

}
