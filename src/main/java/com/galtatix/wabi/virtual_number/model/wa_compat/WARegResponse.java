/*
 * Holds a JSON registration response mapped by Gson, where each field is filled from the
 * snake_case key named in its annotation. Only status and reason have getters. toString prints all
 * eight fields for logging.
 */
package com.galtatix.wabi.virtual_number.model.wa_compat;

import com.google.gson.annotations.SerializedName;

public class WARegResponse {

    /**
     * A missing string key leaves its field null, which toString prints as the text null.
     */
    @SerializedName(value = "method") private String method;
    /**
     * The four int fields stay 0 when their keys are absent, so 0 cannot be told apart from a
     * missing value.
     */
    @SerializedName(value = "voice_wait") private int voiceWait;
    @SerializedName(value = "sms_wait") private int smsWait;
    @SerializedName(value = "length") private int length;
    @SerializedName(value = "retry_after") private int retryAfter;
    @SerializedName(value = "login") private String login;
    @SerializedName(value = "status") private String status;
    @SerializedName(value = "reason") private String reason;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "WARegResponse{" +
                "method='" + method + '\'' +
                ", voiceWait=" + voiceWait +
                ", smsWait=" + smsWait +
                ", length=" + length +
                ", retryAfter=" + retryAfter +
                ", login='" + login + '\'' +
                ", status='" + status + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
