/*
 * Holds the parameters Gson reads from the JSON: a test id, a URL and a list of headers. It has no
 * status or error fields, and any key missing from the JSON leaves its field null.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.response;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Header;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WaRegCompatParamsResponse {

    @SerializedName("test_id")
    private String testId;

    @SerializedName("url")
    private String url;

    @SerializedName("headers")
    private List<Header> headers;

    public String getTestId() {
        return testId;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }
}
