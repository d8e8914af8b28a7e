package com.galtatix.wabi.virtual_number.network.wabi.model.request;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.WAUpdateNameEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.WAUpdateTypeEnum;
import com.google.gson.annotations.SerializedName;

/**
 * JSON request body reporting an update by name and type. Each enum goes through its own adapter,
 * giving for example {"name":"activity_verify_sms_before_resume","type":"app_state"}.
 */
public class WhatsappUpdateRequest {

    @SerializedName("name")
    private WAUpdateNameEnum name;

    @SerializedName("type")
    private WAUpdateTypeEnum type;

    public WhatsappUpdateRequest(WAUpdateNameEnum name, WAUpdateTypeEnum type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        // The enums' toString returns their wire strings, so this text shows the same values that
        // are sent.
        return "WhatsappUpdateRequest{" +
                "name = '" + name + '\'' +
                ",type = '" + type + '\'' +
                "}";
    }
}
