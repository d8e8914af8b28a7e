/*
 * Display flags for a notification, filled from notif_params JSON by Gson.
 */
package com.galtatix.wabi.virtual_number.fcm.messages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationParams implements Serializable {
    public static final NotificationParams DEFAULT = new NotificationParams(true, true);

    /**
     * A key absent from the JSON stays false, so {"show_foreground":true} gives autoCancel false,
     * unlike DEFAULT, where both flags are true.
     */
    @SerializedName("show_foreground") boolean showForeground;
    @SerializedName("auto_cancel") boolean autoCancel;

    public NotificationParams() {}

    public NotificationParams(boolean showForeground, boolean autoCancel) {
        this.showForeground = showForeground;
        this.autoCancel = autoCancel;
    }

    // getters

    public boolean isShowForeground() {
        return showForeground;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }
}
