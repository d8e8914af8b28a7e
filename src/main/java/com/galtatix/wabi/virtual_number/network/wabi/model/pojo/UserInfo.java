/*
 * Holds a user's profile as mapped from JSON by Gson through the snake_case names and made
 * parcelable through the Parceler annotation. The name, email and photo fields are Optional
 * values, and getFullName joins the first and last names into one display string.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class UserInfo implements Serializable {
    @SerializedName("uid")        String uid;
    /**
     * These start as Optional.empty() for an instance built with new UserInfo(), so getFullName's
     * isPresent checks have an object to call.
     */
    @SerializedName("first_name") Optional<String> firstName = Optional.empty();
    @SerializedName("last_name")  Optional<String> lastName = Optional.empty();
    @SerializedName("email")      Optional<String> email = Optional.empty();

    @SerializedName("photo_url")  Optional<String> photoUrl = Optional.empty();

    @SerializedName("phone_number") String phoneNumber;

    @SerializedName("phone_country") String phoneCountry;

    public String getUid() {
        return uid;
    }

    /**
     * An empty string is treated the same as an absent value; for example "Ann" and "Lee" give
     * "Ann Lee", "Ann" with no last name gives "Ann", and with both missing the result is "".
     */
    public String getFullName() {
        String firstStr = this.firstName.isPresent() ? this.firstName.get() : "";
        String lastStr = this.lastName.isPresent() ? this.lastName.get() : "";
        if (!firstStr.isEmpty() && !lastStr.isEmpty()) {
            return firstStr + " " + lastStr;
        }else if (!firstStr.isEmpty() && lastStr.isEmpty()) {
            return firstStr;
        } else if (firstStr.isEmpty() && !lastStr.isEmpty()) {
            return lastStr;
        }
        return "";
    }

    public Optional<String> getFirstName() {
        return firstName;
    }

    public Optional<String> getLastName() {
        return lastName;
    }

    public Optional<String> getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Optional<String> getPhotoUrl() {
        return photoUrl;
    }

    public String getPhoneCountry() {
        return phoneCountry;
    }

    @Override
    public String toString() {
        // uid and phoneCountry are left out, and the Optional fields print through their own
        // toString rather than as bare strings.
        return "UserInfo{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", email='" + email + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                '}';
    }
}
