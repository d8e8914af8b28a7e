/*
 * An enum that travels through a Parcel by writing its constant name as a string and restoring it
 * with valueOf.
 */
package com.galtatix.wabi.virtual_number.application.delegates;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable events related to the WA clone.
 */
public enum WACloneEvent implements Parcelable
{

    SMS_VERIFY_ACTIVITY_BEFORE_RESUME;

    /**
     * readFromParcel throws IllegalArgumentException if the parcel holds a name that matches no
     * constant, for example after a constant is renamed.
     */
    public static final Creator<WACloneEvent> CREATOR = new Creator<WACloneEvent>()
    {
        @Override
        public WACloneEvent createFromParcel(Parcel source)
        {
            return readFromParcel(source);
        }

        @Override
        public WACloneEvent[] newArray(int size)
        {
            return createArray(size);
        }

        public WACloneEvent readFromParcel(Parcel in)
        {
            return WACloneEvent.valueOf(in.readString());
        }

        public WACloneEvent[] createArray(int size)
        {
            return new WACloneEvent[size];
        }
    };

    /**
     * Returns the constant name, which is the same string writeToParcel writes.
     */
    @Override
    public String toString()
    {
        return name();
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(name());
    }

    @Override
    public int describeContents()
    {
        // Zero, because the parcel holds only a string and no file descriptors.
        return 0;
    }
}
