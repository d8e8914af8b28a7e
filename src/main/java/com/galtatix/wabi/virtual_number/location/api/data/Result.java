/*
 * Gson model of a place's details, holding only its address components; the list stays null when
 * the response lacks that key.
 */
package com.galtatix.wabi.virtual_number.location.api.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {
    @Expose
    @SerializedName(value = "address_components")
    private List<AddressComponent> addressComponents;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }
}
