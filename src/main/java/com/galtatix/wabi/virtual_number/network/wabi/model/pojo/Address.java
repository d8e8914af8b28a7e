/*
 * Holds a postal address as seven string fields, read and written by Gson under snake_case JSON
 * keys, and also Java-serializable; the public members offer getters only, no setters.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * A postal address given for a number whose provider requires one; isoCountry is ISO alpha-2.
 * Fields stay package-private for Address$$Parcelable.
 */
@Parcel
public class Address implements Serializable {

    @SerializedName("customer_name")
    String customerName;

    @SerializedName("city")
    String city;

    @SerializedName("street")
    String street;

    @SerializedName("street_num")
    String streetNum;

    @SerializedName("region")
    String region;

    @SerializedName("postal_code")
    String postalCode;

    @SerializedName("iso_country")
    String isoCountry;

    /**
     * For Parceler.
     */
    Address() {
    }

    /**
     * Arguments go in the same order as the fields; any may be null, as nothing is checked.
     */
    public Address(String customerName, String city, String street, String streetNum, String region, String postalCode, String isoCountry) {
        this.customerName = customerName;
        this.city = city;
        this.street = street;
        this.streetNum = streetNum;
        this.region = region;
        this.postalCode = postalCode;
        this.isoCountry = isoCountry;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getRegion() {
        return region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getIsoCountry() {
        return isoCountry;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, e.g. city='null'.
        return "Address{customerName='" + customerName + "', city='" + city + "', street='" + street + "', streetNum='" + streetNum
                + "', region='" + region + "', postalCode='" + postalCode + "', isoCountry='" + isoCountry + "'}";
    }
}
