/*
 * Carries a UserBilling across an Android Parcel. The CREATOR and writeToParcel each start a fresh
 * IdentityCollection and hand it to the static read and write, which share one identity scheme.
 * Each instance goes into the parcel as an int identity. Its payment method follows as a
 * Serializable only the first time that identity is written. read mirrors this and returns the
 * object it built earlier when an identity repeats.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for UserBilling. The parcel holds no field names, so write and read must visit
 * the fields in exactly the same order.
 */
public class UserBilling$$Parcelable
    implements Parcelable, ParcelWrapper<UserBilling>
{

    private UserBilling userBilling$$0;
    public final static Parcelable.Creator<UserBilling$$Parcelable> CREATOR = new Parcelable.Creator<UserBilling$$Parcelable>() {


        @Override
        public UserBilling$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per parcel means identities only link objects within this
            // one parcel.
            return new UserBilling$$Parcelable(UserBilling$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public UserBilling$$Parcelable[] newArray(int size) {
            return new UserBilling$$Parcelable[size] ;
        }

    }
    ;

    public UserBilling$$Parcelable(UserBilling userBilling) {
        userBilling$$0 = userBilling;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        UserBilling$$Parcelable.write(userBilling$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(UserBilling userBilling, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written (or null, key 0) is referenced by its identity only
        int identity = identityMap .getKey(userBilling);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        }
        else {
            // put assigns the next key for this instance, and that key is what read later finds in
            // the parcel and registers the rebuilt object under.
            parcel.writeInt(identityMap .put(userBilling));
            // The only field written. read must take a Serializable at the same point, so a field
            // added to UserBilling needs adding to both methods in the same position.
            parcel.writeSerializable(userBilling .paymentMethod);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserBilling getParcel() {
        return userBilling$$0;
    }

    public static UserBilling read(Parcel parcel, IdentityCollection identityMap) {
        UserBilling result;
        int identity = parcel.readInt();
        // An identity already seen in this parcel yields the same object again rather than a
        // second copy.
        if (identityMap .containsKey(identity)) {
            // Reserved but not yet filled means the object is being asked for while it is still
            // being built.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = ((UserBilling) identityMap .get(identity));
        }
        else {
            int reservation = identityMap .reserve();
            UserBilling userBilling = new UserBilling();
            // The reservation is filled before the field is read, so a nested reference back to
            // this object finds it instead of a bare reservation.
            identityMap .put(reservation, userBilling);
            userBilling .paymentMethod = ((PaymentMethod) parcel.readSerializable());
            // Registered under the identity read from the parcel, so later occurrences of that
            // identity return this same object.
            identityMap .put(identity, userBilling);
            result = userBilling;
        }
        return result;
    }

}
