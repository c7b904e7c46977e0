package com.telnolia.zqt_gasstation;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no activity at hand.
 */
public class GasStationApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so activities see this set.
        context = this;
    }
}
