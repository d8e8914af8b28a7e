/*
 * Converts a place-details Result into the app's Address by picking the street number, route,
 * city, state, country and postal code out of its address components.
 */
package com.galtatix.wabi.virtual_number.location;

import com.galtatix.wabi.virtual_number.location.api.data.AddressComponent;
import com.galtatix.wabi.virtual_number.location.api.data.Result;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.Address;
import com.galtatix.wabi.virtual_number.util.CollectionUtils;

import java.util.List;

public class PlacesUtil {

    public static Address toAddress(Result result) {
        String city = null;
        String streetName = null;
        String houseNumber = null;
        String state = null;
        String postCode = null;
        String countryCode = null;

        // The component list must be non-null, because the loop dereferences it. Fields with no
        // matching component stay null, and when several components match the same field, the last
        // one wins.
        for (AddressComponent component : result.getAddressComponents()) {
            final List<String> types = component.getTypes();
            if (CollectionUtils.isEmpty(types)) {
                continue;
            } else if (types.contains("street_number")) {
                houseNumber = component.getShortName();
            } else if (types.contains("route")) {
                streetName = component.getLongName();
            } else if (types.contains("locality") || types.contains("postal_town")) {
                city = component.getLongName();
            } else if (types.contains("administrative_area_level_1")) {
                state = component.getLongName();
            } else if (types.contains("country")) {
                countryCode = component.getShortName();
            } else if (types.contains("postal_code")) {
                postCode = component.getLongName();
            }
        }

        return new Address(null, city, streetName, houseNumber, state, postCode, countryCode);
    }
}
