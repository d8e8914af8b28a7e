package com.galtatix.wabi.virtual_number.util.parcel;

import android.os.Parcel;

import com.annimon.stream.Optional;

import org.parceler.ParcelConverter;

/**
 * Parcels an Optional as a presence flag (1 or 0) followed, when present, by the value as
 * Parcel.writeValue writes it. A null Optional reads back as empty.
 */
public class OptionalWrapperConverter<T> implements ParcelConverter<Optional<T>> {

    @Override
    public void toParcel(Optional<T> input, Parcel parcel) {
        boolean present = input != null && input.isPresent();
        parcel.writeInt(present ? 1 : 0);
        if (present) {
            parcel.writeValue(input.get());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Optional<T> fromParcel(Parcel parcel) {
        if (parcel.readInt() == 0) {
            return Optional.empty();
        }
        return Optional.ofNullable((T) parcel.readValue(OptionalWrapperConverter.class.getClassLoader()));
    }
}
