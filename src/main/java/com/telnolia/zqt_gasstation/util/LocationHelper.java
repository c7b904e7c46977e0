package com.telnolia.zqt_gasstation.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates the device once. The result arrives later on the main thread, so the listener may be
 * set after start().
 */
public class LocationHelper {

    private final AMapLocationClient client;

    public LocationHelper(Context context) {
        client = new AMapLocationClient(context);
    }

    public void start() {
        client.startLocation();
    }

    /**
     * This replaces any earlier listener. A result cannot arrive before the main thread runs
     * again.
     */
    public void setOnLocationChangedListener(AMapLocationListener listener) {
        client.setLocationListener(listener);
    }
}
