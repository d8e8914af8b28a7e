/*
 * Writes a RecordingItem into an Android Parcel and rebuilds it from one, using Parceler's
 * IdentityCollection so an item seen twice in the same parcel is stored once and read back as the
 * same instance. The parcel holds an identity int followed, on first sight only, by the recording
 * URL.
 */
package com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RecordingItem, so it travels in the intent that starts MusicService.
 */
public class RecordingItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem>
{

    private com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem recordingItem;
    public final static Parcelable.Creator<RecordingItem$$Parcelable> CREATOR = new Parcelable.Creator<RecordingItem$$Parcelable>() {


        @Override
        public RecordingItem$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a fresh IdentityCollection, so identities only match
            // within this one parcel.
            return new RecordingItem$$Parcelable(RecordingItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RecordingItem$$Parcelable[] newArray(int size) {
            return new RecordingItem$$Parcelable[size] ;
        }

    }
    ;

    public RecordingItem$$Parcelable(com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem item) {
        recordingItem = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        RecordingItem$$Parcelable.write(recordingItem, parcel, flags, new IdentityCollection());
    }

    public static void write(com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an item not yet written through this collection; any other value
        // means only that identity is written and the URL is skipped.
        int identity = identityMap .getKey(item);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        }
        else {
            // put assigns the identity, say k, that read later uses to find this item; the URL
            // follows it in the parcel.
            parcel.writeInt(identityMap .put(item));
            parcel.writeString(item .recordingUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem getParcel() {
        return recordingItem;
    }

    public static com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem read(Parcel parcel, IdentityCollection identityMap) {
        com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem result;
        int identity = parcel.readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = ((com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem) identityMap .get(identity));
        }
        else {
            // The slot is reserved before the field is read so that a reference back to this item
            // while it is still being built is caught by isReserved above instead of recursing.
            int reservation = identityMap .reserve();
            com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem item = new com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem();
            identityMap .put(reservation, item);
            item .recordingUrl = parcel.readString();
            // Maps the parcel's identity to the finished item, so a later occurrence of the same
            // identity returns this object.
            identityMap .put(identity, item);
            result = item;
        }
        return result;
    }

}
