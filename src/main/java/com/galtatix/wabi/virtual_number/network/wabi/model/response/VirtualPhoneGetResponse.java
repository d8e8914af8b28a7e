/*
 * Wraps one PhonePackage read from the "package" key, alongside the inherited status and error
 * fields. getPackage returns null when that key is absent.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.response;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VirtualPhoneGetResponse extends WBBaseResponse implements Serializable {

    public PhonePackage getPackage() {
        return phonePackage;
    }

    @SerializedName("package")
    private PhonePackage phonePackage;
}
