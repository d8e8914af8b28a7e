package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Capabilities asked for with a new number. A null value leaves the choice to the server, and Gson
 * omits it.
 */
public class RequestedFeatures {

    @SerializedName("sms")
    private Boolean sms;

    @SerializedName("voice")
    private Boolean voice;

    public RequestedFeatures(Boolean sms, Boolean voice) {
        this.sms = sms;
        this.voice = voice;
    }

    @Override
    public String toString() {
        return "RequestedFeatures{sms=" + sms + ", voice=" + voice + '}';
    }
}
