/*
 * Immutable holder for the country and network codes of the serving mobile network and of the SIM,
 * plus the network's country code. DeviceUtils.getCellularInfo fills these from the operator
 * strings.
 */
package com.galtatix.wabi.virtual_number.util.device;

/**
 * The mobile network and SIM codes of the device.
 */
public class CellularInfo {

    private final String networkMcc;
    private final String networkMnc;
    /**
     * The SIM codes are null when no usable SIM operator was reported. The network codes are set
     * whenever DeviceUtils builds the object, since it throws otherwise.
     */
    private final String simMcc;
    private final String simMnc;
    private final String countryIso;

    public CellularInfo(String networkMcc, String networkMnc, String simMcc, String simMnc, String countryIso) {
        this.networkMcc = networkMcc;
        this.networkMnc = networkMnc;
        this.simMcc = simMcc;
        this.simMnc = simMnc;
        this.countryIso = countryIso;
    }

    public String getNetworkMcc() {
        return networkMcc;
    }

    public String getNetworkMnc() {
        return networkMnc;
    }

    public String getSimMcc() {
        return simMcc;
    }

    public String getSimMnc() {
        return simMnc;
    }

    /**
     * ISO 3166 code of the network's country, e.g. "us".
     */
    public String getCountryIso() {
        return countryIso;
    }
}
