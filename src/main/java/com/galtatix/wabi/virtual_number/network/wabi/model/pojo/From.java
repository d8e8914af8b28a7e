/*
 * Holds the sender of a contact request as Gson fills it from JSON, and hands the photo URL out
 * wrapped in an Optional.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

/**
 * The sender of a contact request.
 */
public class From {

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("photo_url")
    private String photoUrl;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Empty when the JSON has no photo_url or it is null.
     */
    public Optional<String> getPhotoUrl() {
        return Optional.ofNullable(photoUrl);
    }

    @Override
    public String toString() {
        return "From{phoneNumber='" + phoneNumber + "'}";
    }
}
