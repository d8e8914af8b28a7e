/*
 * Writes the four base response fields to an Android Parcel and reads them back, using Parceler's
 * identity scheme. write sends an identity key and then, for an instance not yet seen in the
 * current IdentityCollection, the error message, error code, error data and status name. read
 * expects exactly that order. An instance already read is returned again from the map, and meeting
 * a reserved key again raises a ParcelerRuntimeException.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.ResponseStatusEnum;

import java.util.HashMap;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WBBaseResponse$$Parcelable
    implements Parcelable, ParcelWrapper<WBBaseResponse>
{

  private WBBaseResponse baseResponse$$0;

  public WBBaseResponse$$Parcelable(WBBaseResponse baseResponse$$2) {
    baseResponse$$0 = baseResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(baseResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(WBBaseResponse baseResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(baseResponse$$1);
    // When an instance repeats in the same pass, only its key is written.
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      parcel$$1 .writeInt(identityMap$$0 .put(baseResponse$$1));
      parcel$$1 .writeString(baseResponse$$1 .errorMessage);
      parcel$$1 .writeString(baseResponse$$1 .errorCode);
      // The map goes through Java serialization, so every value it holds must be Serializable for
      // the write to succeed.
      parcel$$1 .writeSerializable(baseResponse$$1 .errorData);
      // A null status is written as a null string; otherwise its constant name is written.
      parcel$$1 .writeString(baseResponse$$1 .status == null?null:baseResponse$$1 .status.name());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public WBBaseResponse getParcel() {
    return baseResponse$$0;
  }

  public static WBBaseResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((WBBaseResponse) identityMap$$1 .get(identity$$1));
    }
    // This always builds a plain WBBaseResponse, never a subclass.
    WBBaseResponse baseResponse$$3 = new WBBaseResponse();
    int assignedIdentity$$0 = identityMap$$1 .reserve();
    identityMap$$1 .put(assignedIdentity$$0, baseResponse$$3);
    baseResponse$$3 .errorMessage = parcel$$2 .readString();
    baseResponse$$3 .errorCode = parcel$$2 .readString();
    baseResponse$$3 .errorData = ((HashMap<String, Object> ) parcel$$2 .readSerializable());
    String name$$0 = parcel$$2 .readString();
    // An unknown name makes Enum.valueOf throw IllegalArgumentException.
    baseResponse$$3 .status = ((name$$0 == null)?null:Enum.valueOf(ResponseStatusEnum.class, name$$0));
    identityMap$$1 .put(identity$$1, baseResponse$$3);
    return baseResponse$$3;
  }

  public final static Parcelable.Creator<WBBaseResponse$$Parcelable> CREATOR = new Creator<WBBaseResponse$$Parcelable>() {


    @Override
    public WBBaseResponse$$Parcelable[] newArray(int size) {
      return new WBBaseResponse$$Parcelable[size] ;
    }

    @Override
    public WBBaseResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Identities are scoped to this one read.
      return new WBBaseResponse$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

  }
  ;
}
