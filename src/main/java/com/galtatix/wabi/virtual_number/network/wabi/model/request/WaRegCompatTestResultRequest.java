/*
 * JSON request body pairing a test id with its RegResult; with no toString override, printing it
 * shows Object's default form.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.request;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.RegResult;
import com.google.gson.annotations.SerializedName;

public class WaRegCompatTestResultRequest {

    @SerializedName("test_id")
    String testId;

    @SerializedName("result")
    RegResult result;

    public WaRegCompatTestResultRequest(String testId, RegResult result) {
        this.testId = testId;
        this.result = result;
    }

}
