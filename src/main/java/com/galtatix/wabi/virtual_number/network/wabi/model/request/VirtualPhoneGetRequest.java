package com.galtatix.wabi.virtual_number.network.wabi.model.request;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.RequestedFeatures;
import com.google.gson.annotations.SerializedName;

/**
 * JSON request body asking for a virtual phone number, built from an offer id, requested features,
 * an address, and the mcc and mnc strings. Every field is set once by the constructor.
 */
public class VirtualPhoneGetRequest {

    @SerializedName("offer_id")
    String offerId;

    @SerializedName("requested_features")
    private RequestedFeatures requestedFeatures;

    @SerializedName("address")
    private Address address;

    @SerializedName("mcc")
    String mcc;

    @SerializedName("mnc")
    String mnc;

    public VirtualPhoneGetRequest(String offerId, RequestedFeatures requestedFeatures, Address address, String mcc, String mnc) {
        this.offerId = offerId;
        this.requestedFeatures = requestedFeatures;
        this.address = address;
        this.mcc = mcc;
        this.mnc = mnc;
    }

    @Override
    public String toString() {
        // mcc and mnc are not included in this text.
        return "VirtualPhoneGetRequest{" +
                "offerId='" + offerId + '\'' +
                ", requestedFeatures=" + requestedFeatures +
                ", address=" + address +
                '}';
    }
}
