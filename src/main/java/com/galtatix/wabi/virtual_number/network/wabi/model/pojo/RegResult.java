package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * What the registration-compatibility check URL answered: its status and reason, both null when
 * the check itself failed.
 */
public class RegResult {

    @SerializedName("status")
    private String status;

    @SerializedName("reason")
    private String reason;

    public RegResult(String status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "RegResult{status='" + status + "', reason='" + reason + "'}";
    }
}
