// Stand-in for AMap's location SDK (not served): locates with Android's last known fix and
// Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Locates the device once per start and tells the listener, unless no fix or no address is found.
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private static final Map<Context, Geocoder> GEOCODERS = new WeakHashMap<>();

    private final Context context;
    private AMapLocationListener listener;

    /**
     * The one Geocoder the clients of this application ask, so its answers can be set (Robolectric's
     * ShadowGeocoder keeps them per instance).
     */
    public static synchronized Geocoder geocoder(Context context) {
        return GEOCODERS.computeIfAbsent(context.getApplicationContext(), Geocoder::new);
    }

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Locates in a job posted to the main thread; the listener set by then gets the result.
     */
    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(this::locate);
    }

    private void locate() {
        Location fix = lastKnownFix();
        if (fix == null || listener == null) {
            return;
        }
        List<Address> addresses;
        try {
            addresses = geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
        } catch (IOException e) {
            return;
        }
        if (addresses == null || addresses.isEmpty() || TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
            return;
        }
        Address address = addresses.get(0);
        listener.onLocationChanged(new AMapLocation(fix.getLatitude(), fix.getLongitude(),
                address.getAddressLine(0), address.getPostalCode()));
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    return fix;
                }
            } catch (SecurityException e) {
                // no permission for this provider; try the next one
            }
        }
        return null;
    }
}
