/*
 * Supplies a Gson and a phone number utility to the graph. buildGson registers a factory that maps
 * annimon Optional to the adapter of its contained type, plus a ZonedDateTime adapter wrapped in
 * nullSafe, and fixes the java.util.Date pattern. It is static, so another module can build an
 * identically configured Gson without this module's instance. The Optional adapter looks up its
 * inner adapter from the Gson being created, so the inner type follows every other rule registered
 * there.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import android.content.Context;

import com.annimon.stream.Optional;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * JSON and phone numbers for the app's own storage and parsing.
 */
@Module
public class CommonModule {

    @Provides
    @Singleton
    Gson providesGson() {
        return buildGson();
    }

    @Provides
    @Singleton
    PhoneNumberUtil providePhoneNumberUtil(Context context) {
        // The utility is created from the injected Context; the graph's Context is the application
        // context from AppModule.
        return PhoneNumberUtil.createInstance(context);
    }

    /**
     * The app's JSON rules, shared with the backend's Gson: an annimon Optional is its bare value
     * (JSON null or a missing key is empty), ZonedDateTime and Date are ISO-8601 strings with an
     * offset, e.g. "2019-05-01T10:15:30Z".
     */
    static Gson buildGson() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new OptionalTypeAdapterFactory())
                .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeTypeAdapter().nullSafe())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                .create();
    }

    /**
     * Handles only Optional types; returning null for any other type lets Gson try the next
     * factory or its built-in adapters.
     */
    private static class OptionalTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() != Optional.class) {
                return null;
            }
            // Optional<Integer> resolves the Integer adapter; a raw Optional has no type argument
            // and falls back to Gson's Object adapter.
            Type valueType = type.getType() instanceof ParameterizedType
                    ? ((ParameterizedType) type.getType()).getActualTypeArguments()[0]
                    : Object.class;
            TypeAdapter<Object> valueAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(valueType));
            return (TypeAdapter<T>) new TypeAdapter<Optional<Object>>() {
                @Override
                public void write(JsonWriter out, Optional<Object> value) throws IOException {
                    // Both a null Optional reference and an empty Optional are written as JSON
                    // null by the inner adapter.
                    valueAdapter.write(out, value != null ? value.orElse(null) : null);
                }

                @Override
                public Optional<Object> read(JsonReader in) throws IOException {
                    // The null token must be consumed with nextNull before returning, or the
                    // reader would stay positioned on it for the next value.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return Optional.empty();
                    }
                    // ofNullable also covers an inner adapter that itself returns null, giving an
                    // empty Optional instead of an exception.
                    return Optional.ofNullable(valueAdapter.read(in));
                }
            };
        }
    }

    /**
     * Never sees null: registration wraps it in nullSafe(), which writes and reads JSON null
     * itself.
     */
    private static class ZonedDateTimeTypeAdapter extends TypeAdapter<ZonedDateTime> {
        @Override
        public void write(JsonWriter out, ZonedDateTime value) throws IOException {
            // ISO_OFFSET_DATE_TIME writes the offset but not a region ID, so a zone such as a
            // named region comes back as a fixed offset.
            out.value(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value));
        }

        @Override
        public ZonedDateTime read(JsonReader in) throws IOException {
            // ZonedDateTime.parse uses the ISO zoned format, which accepts the offset-only strings
            // that write produces; malformed text throws a DateTimeParseException.
            return ZonedDateTime.parse(in.nextString());
        }
    }
}
