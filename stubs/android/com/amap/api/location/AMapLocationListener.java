// Stand-in for AMap's location SDK (not served): the callback for located positions.
package com.amap.api.location;

/**
 * Receives each located position.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
