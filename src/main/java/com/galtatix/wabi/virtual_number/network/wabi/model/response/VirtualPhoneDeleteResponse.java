/*
 * Carries the id returned after a delete, alongside the inherited status and error fields.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VirtualPhoneDeleteResponse extends WBBaseResponse implements Serializable {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
