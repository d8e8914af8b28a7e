/*
 * Copies an Address into a Parcel and back field by field, each written with writeString and read
 * with readString in the same sequence. Parceler's IdentityCollection assigns each address an
 * identity int so a repeated reference within one parcel is written once and read back as the same
 * object.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Address. The parcel holds no field names, so write and read must visit
 * the fields in exactly the same order: customerName, city, street, streetNum, region, postalCode, isoCountry.
 */
public class Address$$Parcelable
    implements Parcelable, ParcelWrapper<Address>
{

    private Address address$$0;
    public final static Parcelable.Creator<Address$$Parcelable> CREATOR = new Parcelable.Creator<Address$$Parcelable>() {


        @Override
        public Address$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read confines identities to this one
            // parcel.
            return new Address$$Parcelable(Address$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Address$$Parcelable[] newArray(int size) {
            return new Address$$Parcelable[size] ;
        }

    }
    ;

    public Address$$Parcelable(Address address) {
        address$$0 = address;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Address$$Parcelable.write(address$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Address address, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written (or null, key 0) is referenced by its identity only
        int identity = identityMap .getKey(address);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        }
        else {
            // put records the address and returns its identity, which read uses as the key for the
            // fields that follow.
            parcel.writeInt(identityMap .put(address));
            parcel.writeString(address .customerName);
            parcel.writeString(address .city);
            parcel.writeString(address .street);
            parcel.writeString(address .streetNum);
            parcel.writeString(address .region);
            parcel.writeString(address .postalCode);
            parcel.writeString(address .isoCountry);
        }
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and ints, no file descriptors.
        return 0;
    }

    @Override
    public Address getParcel() {
        return address$$0;
    }

    public static Address read(Parcel parcel, IdentityCollection identityMap) {
        Address result;
        int identity = parcel.readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved identity means this address is still being filled in, so a reference to
            // it would be a loop; reading stops with an exception.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = ((Address) identityMap .get(identity));
        }
        else {
            // Reserving first lets an inner reference to this identity be detected above rather
            // than recursing forever.
            int reservation = identityMap .reserve();
            Address address = new Address();
            identityMap .put(reservation, address);
            address .customerName = parcel.readString();
            address .city = parcel.readString();
            address .street = parcel.readString();
            address .streetNum = parcel.readString();
            address .region = parcel.readString();
            address .postalCode = parcel.readString();
            address .isoCountry = parcel.readString();
            // Maps the written identity to the completed address so later references to it return
            // this instance.
            identityMap .put(identity, address);
            result = address;
        }
        return result;
    }

}
