/*
 * Wraps a UserInfo so it can be carried through an Android Parcel, writing its fields in one fixed
 * order and reading them back in that same order. createFromParcel and writeToParcel each start a
 * fresh IdentityCollection and hand it to the static read and write methods. During one pass,
 * those methods share it so that an instance met a second time travels as its identity number
 * alone. The three names, the photo URL and the email are Optional values sent through
 * OptionalWrapperConverter, while uid, phoneNumber and phoneCountry use plain writeString and
 * readString.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtatix.wabi.virtual_number.util.parcel.OptionalWrapperConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo>
{

    /**
     * The wrapped instance, set once by the constructor and handed back by getParcel.
     */
    private com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo userInfo;
    /**
     * Android looks up this static CREATOR to rebuild wrappers from a parcel; each call gets its
     * own IdentityCollection, so identities never carry over between parcels.
     */
    public final static Parcelable.Creator<UserInfo$$Parcelable> CREATOR = new Parcelable.Creator<UserInfo$$Parcelable>() {


        @Override
        public UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new UserInfo$$Parcelable(UserInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public UserInfo$$Parcelable[] newArray(int size) {
            return new UserInfo$$Parcelable[size] ;
        }

    }
    ;

    public UserInfo$$Parcelable(com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo info) {
        userInfo = info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per top-level write keeps identity numbers local to this parcel, so
        // read can rebuild the same numbering.
        UserInfo$$Parcelable.write(userInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written is referenced by its identity only
        int identity = identityMap .getKey(info);
        // getKey gives -1 for an instance not yet written in this pass, so any other value is a
        // back-reference.
        if (identity != (-1)) {
            parcel.writeInt(identity);
        }
        else {
            // put assigns the next identity and returns it; the number is written before the
            // fields so read sees it first and can register the instance under it.
            parcel.writeInt(identityMap .put(info));
            // The field order here must match read exactly; swapping two writes, such as photoUrl
            // and email, would make read put each value into the other field.
            parcel.writeString(info .uid);
            (new OptionalWrapperConverter<java.lang.String>()).toParcel(info .firstName, parcel);
            (new OptionalWrapperConverter<java.lang.String>()).toParcel(info .lastName, parcel);
            (new OptionalWrapperConverter<java.lang.String>()).toParcel(info .photoUrl, parcel);
            parcel.writeString(info .phoneNumber);
            (new OptionalWrapperConverter<java.lang.String>()).toParcel(info .email, parcel);
            parcel.writeString(info .phoneCountry);
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo getParcel() {
        return userInfo;
    }

    public static com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo read(Parcel parcel, IdentityCollection identityMap) {
        com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo result;
        int identity = parcel.readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved identity is one whose instance is still being built, so meeting it again
            // means the data refers back into an unfinished object.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = ((com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo) identityMap .get(identity));
        }
        else {
            // Register the new instance before filling it so nested references resolve to it
            int reservation = identityMap .reserve();
            com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo info = new com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo();
            identityMap .put(reservation, info);
            info .uid = parcel.readString();
            info .firstName = (new OptionalWrapperConverter<java.lang.String>()).fromParcel(parcel);
            info .lastName = (new OptionalWrapperConverter<java.lang.String>()).fromParcel(parcel);
            info .photoUrl = (new OptionalWrapperConverter<java.lang.String>()).fromParcel(parcel);
            info .phoneNumber = parcel.readString();
            info .email = (new OptionalWrapperConverter<java.lang.String>()).fromParcel(parcel);
            info .phoneCountry = parcel.readString();
            // Mapping the identity read from the parcel lets any later back-reference that carries
            // this number resolve to this same object.
            identityMap .put(identity, info);
            result = info;
        }
        return result;
    }

}
