/*
 * Splits an incoming push message into an optional typed data payload and an optional
 * notification, and passes the data's notif_params on to the notification.
 */
package com.galtatix.wabi.virtual_number.fcm.messages;

import android.content.Context;

import com.annimon.stream.Optional;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

public class FCMMessage {
    private Optional<FCMData> data;
    private Optional<FCMNotification> notification;

    public FCMMessage(Context context, Gson gson, RemoteMessage message) {
        data = Optional.ofNullable(FCMData.parse(gson, message.getData()));
        NotificationParams notificationParams = null;
        if (data.isPresent()) {
            notificationParams = data.get().getParams();
            // An empty-type result is dropped only after its params were read, so a message that
            // carries just notif_params still shapes the notification.
            if (data.get().getType().equals("empty")) {
                data = Optional.empty();
            }
        }
        notification = Optional.ofNullable(FCMNotification.create(context, message.getNotification(), notificationParams));
    }

    // getters

    public Optional<FCMData> getData() {
        return data;
    }

    public Optional<FCMNotification> getNotification() {
        return notification;
    }
}
