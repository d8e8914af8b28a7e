package com.galtatix.wabi.virtual_number.util.device;

/**
 * The mobile network and SIM codes of the device. The getters are named after the
 * compat_reg_params query slot that WabiService fills with each: getCc the network's MCC (mcc),
 * getMcc the network's MNC (mnc), getMmc the SIM's MCC (simMcc), getImei the SIM's MNC (simMnc).
 */
public class CellularInfo {

    private final String networkMcc;
    private final String networkMnc;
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

    public String getCc() {
        return networkMcc;
    }

    public String getMcc() {
        return networkMnc;
    }

    public String getMnc() {
        return networkMnc;
    }

    public String getMmc() {
        return simMcc;
    }

    public String getImei() {
        return simMnc;
    }

    /**
     * ISO 3166 code of the network's country, e.g. "us".
     */
    public String getCountryIso() {
        return countryIso;
    }
}
