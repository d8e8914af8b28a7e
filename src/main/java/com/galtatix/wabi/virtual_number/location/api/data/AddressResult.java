/*
 * Gson model of the place-details response envelope; GooglePlaces passes on the inner result only
 * when the status equals OK.
 */
package com.galtatix.wabi.virtual_number.location.api.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressResult {

    @Expose
    @SerializedName(value = "result")
    private Result result;

    @Expose
    @SerializedName(value = "status")
    private String status;

    public Result getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}
