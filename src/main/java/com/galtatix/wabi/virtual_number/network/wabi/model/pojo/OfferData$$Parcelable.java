/*
 * Moves an OfferData across an Android Parcel: writeToParcel and CREATOR delegate to the static
 * write and read, which share one IdentityCollection so that an instance met twice in a parcel is
 * stored once and read back as one shared object. Wrappers such as OffersItem$$Parcelable call
 * write and read directly with their own collection, so keys stay numbered across the whole
 * parcel.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for OfferData. The parcel holds no field names, so write and read must visit
 * the fields in exactly the same order: price, trialTerms.
 */
public class OfferData$$Parcelable
    implements Parcelable, ParcelWrapper<OfferData>
{

    private OfferData offerData$$0;
    /**
     * Android finds this field by name to rebuild the wrapper; each parcel starts with an empty
     * identity collection, so keys never carry over between parcels.
     */
    public final static Parcelable.Creator<OfferData$$Parcelable> CREATOR = new Parcelable.Creator<OfferData$$Parcelable>() {


        @Override
        public OfferData$$Parcelable createFromParcel(Parcel parcel) {
            return new OfferData$$Parcelable(OfferData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public OfferData$$Parcelable[] newArray(int size) {
            return new OfferData$$Parcelable[size] ;
        }

    }
    ;

    public OfferData$$Parcelable(OfferData offerData) {
        offerData$$0 = offerData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        OfferData$$Parcelable.write(offerData$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(OfferData offerData, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written (or null, key 0) is referenced by its identity only
        int identity = identityMap .getKey(offerData);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityMap .put(offerData));
            // Both fields go through Java serialization, so their classes and everything they hold
            // must stay Serializable or writing fails.
            parcel.writeSerializable(offerData .price);
            parcel.writeSerializable(offerData .trialTerms);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public OfferData getParcel() {
        return offerData$$0;
    }

    public static OfferData read(Parcel parcel, IdentityCollection identityMap) {
        OfferData result;
        int identity = parcel.readInt();
        // A known key means this instance was already built earlier in the parcel, and returning
        // that object keeps shared references shared.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = ((OfferData) identityMap .get(identity));
        }
        else {
            // The slot is claimed and filled before any field is read, so keys are handed out in
            // the same order write gave them; a key met again while still reserved means a loop.
            int reservation = identityMap .reserve();
            OfferData offerData = new OfferData();
            identityMap .put(reservation, offerData);
            offerData .price = ((OfferData.OfferPrice) parcel.readSerializable());
            offerData .trialTerms = ((TrialTerms) parcel.readSerializable());
            identityMap .put(identity, offerData);
            result = offerData;
        }
        return result;
    }

}
