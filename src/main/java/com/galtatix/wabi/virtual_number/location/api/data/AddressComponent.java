/*
 * Gson model for one address component: its long and short names plus the type tags that
 * PlacesUtil matches on.
 */
package com.galtatix.wabi.virtual_number.location.api.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddressComponent {

    @Expose
    @SerializedName(value = "long_name")
    private String longName;

    @Expose
    @SerializedName(value = "short_name")
    private String shortName;

    @Expose
    @SerializedName(value = "types")
    private List<String> types = new ArrayList<>();

    public String getLongName() {
        return longName;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}
