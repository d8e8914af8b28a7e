package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * One search result: a number and the offer it can be had on. Fields stay package-private for
 * OffersItem$$Parcelable.
 */
@Parcel
public class OffersItem implements Serializable {

    @SerializedName("offer_id")
    String offerId;

    @SerializedName("phone_number")
    PhoneNumber phoneNumber;

    @SerializedName("offer_data")
    OfferData offerData;

    public String getOfferId() {
        return offerId;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public OfferData getOfferData() {
        return offerData;
    }

    @Override
    public String toString() {
        return "OffersItem{offerId='" + offerId + "', phoneNumber=" + phoneNumber + ", offerData=" + offerData + '}';
    }
}
