package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * A number the user holds: the number, its subscription and the offer it was taken on. Two
 * packages are equal when their ids are, so a fresh copy from the server replaces the old one.
 * Fields stay package-private for PhonePackage$$Parcelable.
 */
@Parcel
public class PhonePackage implements Serializable {

    @SerializedName("id")
    String id;

    @SerializedName("phone_number")
    PhoneNumber phoneNumber;

    @SerializedName("subscription")
    Subscription subscription;

    @SerializedName("offer_data")
    OfferData offerData;

    public String getId() {
        return id;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public OfferData getOfferData() {
        return offerData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id != null && id.equals(((PhonePackage) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PhonePackage{id='" + id + "', phoneNumber=" + phoneNumber + ", subscription=" + subscription + '}';
    }
}
