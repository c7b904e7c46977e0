/*
 * Wraps one private SharedPreferences file, looked up through the application context on every
 * call. Writes use apply, so they return at once and persist later, while a read right after
 * already sees the new value.
 */
package com.telnolia.zqt_gasstation.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnolia.zqt_gasstation.GasStationApplication;

/**
 * The app's saved session, station and profile values.
 */
public class Prefs {

    /**
     * GasStationApplication.context must be set before any call.
     */
    private static SharedPreferences preferences() {
        return GasStationApplication.context.getSharedPreferences("gas_station", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Reading a key with getString after putting an int under it, or the other way round, throws
     * ClassCastException.
     */
    public static void put(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
