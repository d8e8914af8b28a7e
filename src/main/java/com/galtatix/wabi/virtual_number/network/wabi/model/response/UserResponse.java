/*
 * Models the user payload returned by the API: the user's phone packages, profile info, billing
 * and two flags, on top of the status and error fields inherited from WBBaseResponse. Gson fills
 * the fields from JSON, and the @Parcel annotation lets Parceler copy the object through a Parcel,
 * which clone relies on. The package helpers edit the list in place, so callers holding the list
 * from getPackages see their changes.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.response;

import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserBilling;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * UserResponse contains user related data returned from API
 */
@Parcel
public class UserResponse extends WBBaseResponse implements Serializable, Cloneable {

    /**
     * The list starts empty so the package helpers work before any packages are set.
     */
    @SerializedName("packages")
    List<PhonePackage> phonePackages = new ArrayList<>();

    @SerializedName("user_info")
    UserInfo userInfo;

    @SerializedName("billing")
    UserBilling billing;

    @SerializedName("created")
    Boolean created;

    @SerializedName("widget_connected")
    Boolean widgetConnected;

    public List<PhonePackage> getPackages() {
        return phonePackages;
    }

    public void addPackage(PhonePackage pp) {

        // Matching uses PhonePackage.equals. An equal entry is replaced where it stands, otherwise
        // the package is appended, so this method never adds a second equal entry.
        int i = phonePackages.indexOf(pp);

        if (i != -1) {
            phonePackages.set(i, pp);
        } else {
            phonePackages.add(pp);
        }
    }

    public void removePackage(String packageId) {
        for (Iterator<PhonePackage> iterator = phonePackages.iterator(); iterator.hasNext(); ) {
            PhonePackage value = iterator.next();

            // The loop stops after the first package whose id equals packageId; an unknown id
            // leaves the list unchanged.
            if (value.getId().equals(packageId)) {
                iterator.remove();
                break;
            }
        }
    }

    public Optional<PhonePackage> getPackageById(String packageId) {

        for (PhonePackage phonePackage : phonePackages) {
            // The first package whose id matches is returned; if none matches, the result is
            // empty.
            if(phonePackage.getId().equals(packageId)) {
                return Optional.ofNullable(phonePackage);
            }
        }

        return Optional.empty();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setBilling(UserBilling billing) {
        this.billing = billing;
    }

    public UserBilling getBilling() {
        return billing;
    }

    /**
     * The flag is boxed, so it returns null when the JSON had no "created" key.
     */
    public Boolean isCreated() {
        return created;
    }

    public Boolean isWidgetConnected() {
        return widgetConnected;
    }

    /**
     * Deep copy made by writing this object to a parcel and reading it back.
     */
    @Override
    public UserResponse clone() {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(this), 0);
        // The position is rewound to the start, because otherwise the read would begin after the
        // data just written.
        parcel.setDataPosition(0);
        Parcelable clone = parcel.readParcelable(UserResponse.class.getClassLoader());
        // This returns the parcel to Android's pool before the rebuilt object is unwrapped.
        parcel.recycle();
        return Parcels.unwrap(clone);
    }

    @Override
    public String toString() {
        return "UserResponse{" +
                "phonePackages=" + phonePackages +
                ", userInfo=" + userInfo +
                ", billing=" + billing +
                ", created=" + created +
                ", widgetConnected=" + widgetConnected +
                "} " + super.toString();
    }
}
