/*
 * Converts a push notification's keys into local resource ids and settings: the drawable icon,
 * title and body string resources with their format args, the tag and the sound, plus display
 * params. create filters out notifications that have no usable title key before the constructor
 * resolves names through the app's resources.
 */
package com.galtatix.wabi.virtual_number.fcm.messages;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.util.StringUtils;
import com.google.firebase.messaging.RemoteMessage;

public class FCMNotification {
    private final NotificationParams params;

    /**
     * Resource fields hold ids looked up by name; 0 means a name was given but no resource of that
     * name exists.
     */
    @DrawableRes private Integer iconRes;
    @NonNull @StringRes private Integer titleRes;
    private String[] titleArgs;
    @Nullable @StringRes private Integer bodyRes;
    private String[] bodyArgs;

    private Uri imageUri;
    private final String tag;
    private Uri sound;

    /**
     * A blank title key is rejected, as the constructor resolves it as the title string resource. A
     * non-blank but unknown name still yields id 0.
     */
    public static FCMNotification create(Context context, RemoteMessage.Notification remoteNotification, NotificationParams params) {
        if (remoteNotification == null || StringUtils.isBlank(remoteNotification.getTitleLocalizationKey())) {
            return null;
        } else {
            return new FCMNotification(context, remoteNotification, params);
        }
    }

    public FCMNotification(Context context, RemoteMessage.Notification remoteNotification, NotificationParams params) {
        // Null params fall back to DEFAULT, so getParams never returns null.
        this.params = params != null ? params : NotificationParams.DEFAULT;

        // Only the icon has a fallback: no icon name gives ic_stat_wabi_notif, while an unknown
        // name gives 0.
        iconRes = resolveResourceIdOrDefault(context, "drawable", remoteNotification.getIcon(), R.drawable.ic_stat_wabi_notif);
        titleRes = resolveResourceId(context, "string", remoteNotification.getTitleLocalizationKey());
        titleArgs = remoteNotification.getTitleLocalizationArgs();
        // No body key leaves bodyRes null, matching its Nullable mark.
        bodyRes = resolveResourceId(context, "string", remoteNotification.getBodyLocalizationKey());
        bodyArgs = remoteNotification.getBodyLocalizationArgs();
        imageUri = remoteNotification.getLink();
        tag = remoteNotification.getTag();
        sound = resolveSound(remoteNotification.getSound());
    }

    /**
     * Only the name "default" maps to the system notification sound; null and any other name,
     * including a custom one, give null.
     */
    private Uri resolveSound(String name) {
        if (name != null && name.equals("default")) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            return null;
        }
    }

    private Integer resolveResourceId(Context context, String type, String name) {
        return resolveResourceIdOrDefault(context, type, name, null);
    }

    /**
     * getIdentifier looks the name up in this app's package and returns 0 when nothing matches,
     * whereas a null name returns defaultResId without any lookup.
     */
    private Integer resolveResourceIdOrDefault(Context context, String type, String name, Integer defaultResId) {
        if (name != null) {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } else {
            return defaultResId;
        }
    }

    // getters

    public NotificationParams getParams() {
        return params;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    @NonNull public Integer getTitleRes() {
        return titleRes;
    }

    public String[] getTitleArgs() {
        return titleArgs;
    }

    @Nullable public Integer getBodyRes() {
        return bodyRes;
    }

    public String[] getBodyArgs() {
        return bodyArgs;
    }

    public String getTag() {
        return tag;
    }

    public Uri getSound() {
        return sound;
    }
}
