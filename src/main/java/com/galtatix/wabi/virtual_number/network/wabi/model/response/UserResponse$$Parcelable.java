/*
 * Moves a UserResponse into and out of an Android Parcel through the Parceler runtime. write sends
 * an identity key and then, the first time an instance is seen, its fields in a fixed order. read
 * consumes that same sequence to rebuild the object, so the two methods must change together. An
 * IdentityCollection is shared with the nested writers and readers and maps instances to keys, so
 * repeated references come back as one instance. CREATOR is what Android calls to rebuild the
 * wrapper.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.PhonePackage$$Parcelable;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.ResponseStatusEnum;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserBilling$$Parcelable;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.UserInfo$$Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserResponse$$Parcelable
    implements Parcelable, ParcelWrapper<UserResponse>
{

  /**
   * This is the wrapped instance; getParcel returns it after createFromParcel.
   */
  private UserResponse userResponse$$0;

  public UserResponse$$Parcelable(UserResponse userResponse$$2) {
    userResponse$$0 = userResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A fresh IdentityCollection is made for each call, so keys only mean something within this
    // one parcel write.
    write(userResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(UserResponse userResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(userResponse$$1);
    // If this instance was already written in this pass, only its key goes out, and the reader
    // resolves that key to the instance it built earlier.
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      parcel$$1 .writeInt(identityMap$$0 .put(userResponse$$1));
      UserInfo$$Parcelable .write(userResponse$$1 .userInfo, parcel$$1 , flags$$0, identityMap$$0);
      // A nullable Boolean uses a marker: null writes -1 alone, otherwise 1 and then the value. So
      // true becomes 1,1 and false becomes 1,0.
      if (userResponse$$1 .created == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(userResponse$$1 .created ? 1 : 0);
      }
      if (userResponse$$1 .widgetConnected == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(userResponse$$1 .widgetConnected ? 1 : 0);
      }
      // A null list writes -1. Otherwise the size comes first, so two packages write 2 followed by
      // each package's own data.
      if (userResponse$$1 .phonePackages == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(userResponse$$1 .phonePackages .size());
        for (PhonePackage phonePackage$$0 : userResponse$$1 .phonePackages) {
          PhonePackage$$Parcelable.write(phonePackage$$0, parcel$$1 , flags$$0, identityMap$$0);
        }
      }
      UserBilling$$Parcelable.write(userResponse$$1 .billing, parcel$$1 , flags$$0, identityMap$$0);
      // The base-class fields follow the subclass fields, in the same order that
      // WBBaseResponse$$Parcelable writes them.
      parcel$$1 .writeString(userResponse$$1 .errorMessage);
      parcel$$1 .writeString(userResponse$$1 .errorCode);
      parcel$$1 .writeSerializable(userResponse$$1 .errorData);
      // The enum travels as its constant name, or as null.
      parcel$$1 .writeString(userResponse$$1 .status == null?null:userResponse$$1 .status.name());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public UserResponse getParcel() {
    return userResponse$$0;
  }

  public static UserResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A key that is still reserved belongs to an object whose fields are being read, so meeting
      // it again means a reference loop.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((UserResponse) identityMap$$1 .get(identity$$1));
    }
    int i$$0;
    int i$$1;
    UserResponse userResponse$$3 = new UserResponse();
    int assignedIdentity$$0 = identityMap$$1 .reserve();
    identityMap$$1 .put(assignedIdentity$$0, userResponse$$3);
    userResponse$$3 .userInfo = UserInfo$$Parcelable.read(parcel$$2, identityMap$$1);
    // The first readInt is the null marker. The second is read only when the marker is not
    // negative, and is compared with 1.
    userResponse$$3 .created = ((parcel$$2 .readInt() < 0)?null:parcel$$2 .readInt()==1);
    userResponse$$3 .widgetConnected = ((parcel$$2 .readInt() < 0)?null:parcel$$2 .readInt()==1);
    i$$0 = parcel$$2 .readInt();
    List list$$0;
    // A negative count restores a null list; a count of zero gives an empty list.
    if (i$$0 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new ArrayList(i$$0);
      i$$1 = 0;
      for (; i$$1 < i$$0; i$$1 ++) {
        list$$0 .add(PhonePackage$$Parcelable.read(parcel$$2, identityMap$$1));
      }
    }
    userResponse$$3 .phonePackages = list$$0;
    userResponse$$3 .billing = UserBilling$$Parcelable.read(parcel$$2, identityMap$$1);
    userResponse$$3 .errorMessage = parcel$$2 .readString();
    userResponse$$3 .errorCode = parcel$$2 .readString();
    // The map is cast back to HashMap, matching what writeSerializable wrote.
    userResponse$$3 .errorData = ((HashMap<String, Object> ) parcel$$2 .readSerializable());
    String name$$0 = parcel$$2 .readString();
    // Enum.valueOf throws IllegalArgumentException if the name is not a ResponseStatusEnum
    // constant.
    userResponse$$3 .status = ((name$$0 == null)?null:Enum.valueOf(ResponseStatusEnum.class, name$$0));
    // The instance is bound to the key read from the parcel only once all its fields are filled,
    // so later references to that key return it.
    identityMap$$1 .put(identity$$1, userResponse$$3);
    return userResponse$$3;
  }

  public final static Parcelable.Creator<UserResponse$$Parcelable> CREATOR = new Creator<UserResponse$$Parcelable>() {


    @Override
    public UserResponse$$Parcelable[] newArray(int size) {
      return new UserResponse$$Parcelable[size] ;
    }

    @Override
    public UserResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Each top-level read starts its own IdentityCollection, mirroring writeToParcel.
      return new UserResponse$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

  }
  ;
}
