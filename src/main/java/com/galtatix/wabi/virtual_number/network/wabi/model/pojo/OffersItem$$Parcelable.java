/*
 * Carries an OffersItem across an Android Parcel by writing its identity key and then its fields,
 * and rebuilds it on read in the same order. The offer id goes as a string and the phone number by
 * Java serialization. The offer data goes through OfferData$$Parcelable with the same
 * IdentityCollection, so an OfferData shared with another object in the parcel is stored once.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for OffersItem. The parcel holds no field names, so write and read must visit
 * the fields in exactly the same order: offerId, phoneNumber, offerData.
 */
public class OffersItem$$Parcelable
    implements Parcelable, ParcelWrapper<OffersItem>
{

    private OffersItem offersItem$$0;
    /**
     * Android uses this entry point to rebuild the wrapper; each call starts an empty identity
     * collection, so keys only mean something within one parcel.
     */
    public final static Parcelable.Creator<OffersItem$$Parcelable> CREATOR = new Parcelable.Creator<OffersItem$$Parcelable>() {


        @Override
        public OffersItem$$Parcelable createFromParcel(Parcel parcel) {
            return new OffersItem$$Parcelable(OffersItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public OffersItem$$Parcelable[] newArray(int size) {
            return new OffersItem$$Parcelable[size] ;
        }

    }
    ;

    public OffersItem$$Parcelable(OffersItem offersItem) {
        offersItem$$0 = offersItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        OffersItem$$Parcelable.write(offersItem$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(OffersItem offersItem, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written (or null, key 0) is referenced by its identity only
        int identity = identityMap .getKey(offersItem);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityMap .put(offersItem));
            parcel.writeString(offersItem .offerId);
            // PhoneNumber and its nested classes travel by Java serialization, which is why all of
            // them implement Serializable.
            parcel.writeSerializable(offersItem .phoneNumber);
            // Passing identityMap on, rather than a new collection, keeps the OfferData keys in
            // the same numbering as this item's.
            OfferData$$Parcelable.write(offersItem .offerData, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public OffersItem getParcel() {
        return offersItem$$0;
    }

    public static OffersItem read(Parcel parcel, IdentityCollection identityMap) {
        OffersItem result;
        int identity = parcel.readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = ((OffersItem) identityMap .get(identity));
        }
        else {
            // The new instance is registered before its fields are read, and its key stays
            // reserved until the final put, so a nested read that reaches this key again throws
            // instead of looping.
            int reservation = identityMap .reserve();
            OffersItem offersItem = new OffersItem();
            identityMap .put(reservation, offersItem);
            offersItem .offerId = parcel.readString();
            offersItem .phoneNumber = ((PhoneNumber) parcel.readSerializable());
            offersItem .offerData = OfferData$$Parcelable.read(parcel, identityMap);
            identityMap .put(identity, offersItem);
            result = offersItem;
        }
        return result;
    }

}
