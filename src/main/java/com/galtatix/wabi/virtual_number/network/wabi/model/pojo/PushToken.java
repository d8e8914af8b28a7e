package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A push token with the service that issued it, sent to the server so it can push to this device.
 */
public class PushToken {

    @SerializedName("type")
    private String type;

    @SerializedName("token")
    private String token;

    private PushToken(String type, String token) {
        this.type = type;
        this.token = token;
    }

    /**
     * A Firebase Cloud Messaging token.
     */
    public static PushToken FCM(String token) {
        return new PushToken("fcm", token);
    }

    @Override
    public String toString() {
        return "PushToken{type='" + type + "', token='" + token + "'}";
    }
}
