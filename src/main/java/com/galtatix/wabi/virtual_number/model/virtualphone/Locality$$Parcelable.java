/*
 * Lets Locality travel through an Android Parcel by wrapping it. writeToParcel writes an identity
 * key and then, for a first occurrence, the four coordinates. CREATOR reads them back into a new
 * Locality. An IdentityCollection built per top-level call maps instances to integer keys, so a
 * repeated or null reference is stored as its key alone.
 */
package com.galtatix.wabi.virtual_number.model.virtualphone;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Locality. The parcel holds no field names, so write and read must visit
 * the fields in exactly the same order: south, west, north, east.
 */
public class Locality$$Parcelable
    implements Parcelable, ParcelWrapper<Locality>
{

    /**
     * The wrapped instance, returned unchanged by getParcel; it may be null, which write encodes
     * as a key only.
     */
    private Locality locality$$0;
    public final static Parcelable.Creator<Locality$$Parcelable> CREATOR = new Parcelable.Creator<Locality$$Parcelable>() {


        @Override
        public Locality$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per parcel means keys are only meaningful within this one
            // read, matching the fresh collection used by writeToParcel.
            return new Locality$$Parcelable(Locality$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Locality$$Parcelable[] newArray(int size) {
            return new Locality$$Parcelable[size] ;
        }

    }
    ;

    public Locality$$Parcelable(Locality locality) {
        locality$$0 = locality;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Locality$$Parcelable.write(locality$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Locality locality, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written (or null, key 0) is referenced by its identity only
        int identity = identityMap .getKey(locality);
        // A key other than -1 means the instance was already written in this pass, so only the key
        // goes out and no coordinates follow.
        if (identity != (-1)) {
            parcel.writeInt(identity);
        }
        else {
            // put assigns and returns a new key for the instance. It is written before the fields
            // so read registers the instance under the same key.
            parcel.writeInt(identityMap .put(locality));
            // Exactly four doubles follow a new key. Adding or reordering fields here without the
            // same change in read shifts every later value in the parcel.
            parcel.writeDouble(locality .south);
            parcel.writeDouble(locality .west);
            parcel.writeDouble(locality .north);
            parcel.writeDouble(locality .east);
        }
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public Locality getParcel() {
        return locality$$0;
    }

    public static Locality read(Parcel parcel, IdentityCollection identityMap) {
        Locality result;
        int identity = parcel.readInt();
        // A key seen before returns the instance already rebuilt for it, including the entry for
        // null.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                // A reserved key marks an instance still under construction, so reaching it again
                // means a reference cycle that this reader cannot resolve.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = ((Locality) identityMap .get(identity));
        }
        else {
            // The instance is reserved and stored before its fields are read, so a nested
            // reference back to it is detected by the reserved check.
            int reservation = identityMap .reserve();
            Locality locality = new Locality();
            identityMap .put(reservation, locality);
            locality .south = parcel.readDouble();
            locality .west = parcel.readDouble();
            locality .north = parcel.readDouble();
            locality .east = parcel.readDouble();
            // Registers the instance under the key from the stream, so a later occurrence of that
            // key in the parcel returns this same object.
            identityMap .put(identity, locality);
            result = locality;
        }
        return result;
    }

}
