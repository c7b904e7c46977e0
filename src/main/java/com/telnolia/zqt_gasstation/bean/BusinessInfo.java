package com.telnolia.zqt_gasstation.bean;

import java.io.Serializable;

/**
 * The station settings as the settings save returns them.
 */
public class BusinessInfo implements Serializable {

    private GasStation gas_station;

    public GasStation getGas_station() { return gas_station; }
    public void setGas_station(GasStation gas_station) { this.gas_station = gas_station; }

    /**
     * Has exactly the fields of UserInfo.GasStationInfo and adds none.
     */
    public static class GasStation extends UserInfo.GasStationInfo {
    }
}
