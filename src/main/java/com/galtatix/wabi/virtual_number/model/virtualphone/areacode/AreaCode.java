package com.galtatix.wabi.virtual_number.model.virtualphone.areacode;

import com.google.gson.annotations.SerializedName;

/**
 * A telephone area code of one country, with the place it serves. Read from the bundled
 * area_codes/&lt;ISO&gt;.json files.
 */
public class AreaCode {

    @SerializedName("code_prefix")
    private String codePrefix;

    @SerializedName("region")
    private String region;

    @SerializedName("city")
    private String city;

    @SerializedName("region_code")
    private String regionCode;

    public String getCodePrefix() {
        return codePrefix;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * City and region joined by ", ", leaving out those that are missing, for example
     * "Toronto, Ontario"; with includeRegionCode the region code follows in brackets,
     * "Toronto, Ontario (ON)".
     */
    public String getDescription(boolean includeRegionCode) {
        StringBuilder description = new StringBuilder();
        if (city != null) description.append(city);
        if (region != null) description.append(description.length() > 0 ? ", " : "").append(region);
        if (includeRegionCode && regionCode != null) {
            description.append(description.length() > 0 ? " (" : "(").append(regionCode).append(')');
        }
        return description.toString();
    }

    @Override
    public String toString() {
        return "AreaCode{" + codePrefix + ' ' + getDescription(true) + '}';
    }
}
