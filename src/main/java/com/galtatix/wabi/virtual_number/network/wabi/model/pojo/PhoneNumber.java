/*
 * Holds a virtual number as Gson fills it from server JSON, with its services, provider rules and
 * capabilities in nested objects. Every nested class implements Serializable because the parcel
 * wrappers write a PhoneNumber with one writeSerializable call, so each object it reaches must be
 * serializable. Only locality is wrapped in an Optional; the other getters may return null when
 * the JSON lacks the field.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A virtual phone number: the number in E.164 form and as shown, its country (ISO alpha-2), the
 * locality its prefix belongs to, the services it works with, what its provider requires from the
 * owner and what it can receive.
 */
public class PhoneNumber implements Serializable {

    @SerializedName("number")
    private String number;

    @SerializedName("formatted_number")
    private String formattedNumber;

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("locality")
    private String locality;

    @SerializedName("compatibility")
    private Compatibility compatibility;

    @SerializedName("provider_data")
    private ProviderData providerData;

    @SerializedName("capabilities")
    private Capabilities capabilities;

    public String getNumber() {
        return number;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Empty when locality is absent or null in the JSON.
     */
    public Optional<String> getLocality() {
        return Optional.ofNullable(locality);
    }

    public Compatibility getCompatibility() {
        return compatibility;
    }

    public ProviderData getProviderData() {
        return providerData;
    }

    public Capabilities getCapabilities() {
        return capabilities;
    }

    public static class Compatibility implements Serializable {

        @SerializedName("services")
        private List<ServiceCompatEnum> services;

        /**
         * Null when the JSON has no services array, because Gson then leaves the field unset.
         */
        public List<ServiceCompatEnum> getServices() {
            return services;
        }
    }

    public static class ProviderData implements Serializable {

        @SerializedName("requirements")
        private Requirements requirements;

        public Requirements getRequirements() {
            return requirements;
        }
    }

    public static class Requirements implements Serializable {

        /**
         * The JSON key is address rather than the field name, so renaming the field does not
         * change the wire form.
         */
        @SerializedName("address")
        private AddressRequirementEnum addressRequirements;

        public AddressRequirementEnum getAddressRequirements() {
            return addressRequirements;
        }
    }

    public static class Capabilities implements Serializable {

        /**
         * These primitives stay false when the key is absent, so a missing capability reads the
         * same as one the server denies.
         */
        @SerializedName("sms")
        private boolean sms;

        @SerializedName("voice")
        private boolean voice;

        public boolean isSms() {
            return sms;
        }

        public boolean isVoice() {
            return voice;
        }
    }

    @Override
    public String toString() {
        // Leaves out the formatted number and the nested objects.
        return "PhoneNumber{number='" + number + "', countryCode='" + countryCode + "', locality='" + locality + "'}";
    }
}
