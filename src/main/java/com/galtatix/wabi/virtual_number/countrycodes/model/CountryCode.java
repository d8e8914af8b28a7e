/*
 * Holds one country's ISO code, dial code and name, and lets it travel between Android components
 * as a Parcelable. The public constructor upper-cases the ISO code. The parcel constructor
 * restores the three fields exactly as writeToParcel wrote them, so both must keep the same field
 * order.
 */
package com.galtatix.wabi.virtual_number.countrycodes.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class CountryCode implements Parcelable {

    String isoCode;

    String dialCode;

    String countryName;

    public CountryCode(String isoCode, String dialCode, String countryName) {
        // Locale.US keeps the case mapping the same on every device locale, so "us" always becomes
        // "US". A null isoCode throws NullPointerException here.
        this.isoCode = isoCode.toUpperCase(Locale.US);
        this.dialCode = dialCode;
        this.countryName = countryName;
    }

    public String getFormattedDialCode() {
        // Prefixes the stored digits with a plus sign, so a dialCode of "44" yields "+44".
        return "+" + dialCode;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIsoCode() {
        return isoCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order isoCode, dialCode, countryName must match the reads in CountryCode(Parcel), or
        // fields come back swapped.
        dest.writeString(this.isoCode);
        dest.writeString(this.dialCode);
        dest.writeString(this.countryName);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    protected CountryCode(Parcel in) {
        this.isoCode = in.readString();
        this.dialCode = in.readString();
        this.countryName = in.readString();
    }

    public static final Parcelable.Creator<CountryCode> CREATOR = new Parcelable.Creator<CountryCode>() {
        @Override
        public CountryCode createFromParcel(Parcel source) {
            return new CountryCode(source);
        }

        @Override
        public CountryCode[] newArray(int size) {
            return new CountryCode[size];
        }
    };
}
