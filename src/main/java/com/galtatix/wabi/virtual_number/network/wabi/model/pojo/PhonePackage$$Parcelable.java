/*
 * Carries a PhonePackage across an Android Parcel: write puts its identity key, then the id, phone
 * number, subscription and offer data, and read takes them back in that order into a new
 * PhonePackage. The phone number and subscription go by Java serialization, while the offer data
 * goes through OfferData$$Parcelable with the shared IdentityCollection, so an OfferData reached
 * twice in the same parcel is written once and read back as one object.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for PhonePackage. The parcel holds no field names, so write and read must visit
 * the fields in exactly the same order: id, phoneNumber, subscription, offerData.
 */
public class PhonePackage$$Parcelable
    implements Parcelable, ParcelWrapper<PhonePackage>
{

    private PhonePackage phonePackage$$0;
    /**
     * Android rebuilds the wrapper through this field; the empty identity collection means keys
     * from one parcel never resolve against another.
     */
    public final static Parcelable.Creator<PhonePackage$$Parcelable> CREATOR = new Parcelable.Creator<PhonePackage$$Parcelable>() {


        @Override
        public PhonePackage$$Parcelable createFromParcel(Parcel parcel) {
            return new PhonePackage$$Parcelable(PhonePackage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PhonePackage$$Parcelable[] newArray(int size) {
            return new PhonePackage$$Parcelable[size] ;
        }

    }
    ;

    public PhonePackage$$Parcelable(PhonePackage phonePackage) {
        phonePackage$$0 = phonePackage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PhonePackage$$Parcelable.write(phonePackage$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PhonePackage phonePackage, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written (or null, key 0) is referenced by its identity only
        int identity = identityMap .getKey(phonePackage);
        // Seen before in this parcel, so only the key is written and the fields are skipped.
        if (identity != (-1)) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityMap .put(phonePackage));
            parcel.writeString(phonePackage .id);
            parcel.writeSerializable(phonePackage .phoneNumber);
            // Subscription, and everything it holds, must be Serializable for this call to
            // succeed.
            parcel.writeSerializable(phonePackage .subscription);
            OfferData$$Parcelable.write(phonePackage .offerData, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PhonePackage getParcel() {
        return phonePackage$$0;
    }

    public static PhonePackage read(Parcel parcel, IdentityCollection identityMap) {
        PhonePackage result;
        int identity = parcel.readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the object already built for this key, so references that were shared on
            // write stay shared after read.
            result = ((PhonePackage) identityMap .get(identity));
        }
        else {
            // Registering the empty instance before its fields are read means a nested read that
            // reaches this key finds it reserved and throws, rather than recursing forever.
            int reservation = identityMap .reserve();
            PhonePackage phonePackage = new PhonePackage();
            identityMap .put(reservation, phonePackage);
            phonePackage .id = parcel.readString();
            phonePackage .phoneNumber = ((PhoneNumber) parcel.readSerializable());
            phonePackage .subscription = ((Subscription) parcel.readSerializable());
            phonePackage .offerData = OfferData$$Parcelable.read(parcel, identityMap);
            identityMap .put(identity, phonePackage);
            result = phonePackage;
        }
        return result;
    }

}
