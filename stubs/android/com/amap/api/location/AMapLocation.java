// Stand-in for AMap's location SDK (not served): a position fix with its address.
package com.amap.api.location;

/**
 * A located position: coordinates, street address and area code.
 */
public class AMapLocation {

    private final double latitude, longitude;
    private final String address, adCode;

    AMapLocation(double latitude, double longitude, String address, String adCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAdCode() {
        return adCode;
    }
}
