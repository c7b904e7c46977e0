package com.telnolia.zqt_gasstation.util;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/**
 * Prepares the app's folder on external storage, where its files go.
 */
public class StorageHelper {

    public StorageHelper(Activity activity) {
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getPackageName());
        // A failure is only logged. The constructor never throws, and callers are not told.
        if (!folder.exists() && !folder.mkdirs()) {
            LogUtil.log("StorageHelper", "cannot create " + folder);
        }
    }
}
