/*
 * JSON request body for updating a user with either a push token or billing data. Each constructor
 * sets only one of the two fields and leaves the other null.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.request;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.BillingUpdate;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PushToken;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserUpdateRequest {

    @SerializedName("push_token")
    @Expose
    private PushToken pushToken;

    @SerializedName("billing")
    private BillingUpdate billing;

    public UserUpdateRequest(PushToken pushToken) {
        this.pushToken = pushToken;
    }

    public UserUpdateRequest(BillingUpdate billing) {
        this.billing = billing;
    }

    @Override
    public String toString() {
        return "UserUpdateRequest{" +
                "pushToken=" + pushToken +
                ", billing=" + billing +
                '}';
    }
}
