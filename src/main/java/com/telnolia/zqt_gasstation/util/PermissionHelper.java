/*
 * Keeps each request's callback in a static map, keyed by request code, from the moment of asking
 * until the answer comes. When every permission is already held, the callback runs at once and
 * nothing is stored. Otherwise the callback waits until onRequestPermissionsResult is called with
 * the same code, which removes it and calls onGranted or onDenied. The dialog methods only show an
 * alert with an OK button.
 */
package com.telnolia.zqt_gasstation.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;

/**
 * Asks for runtime permissions and routes each answer, by its request code, to the callback given
 * with the request. Screens hand their results on through onRequestPermissionsResult.
 */
public class PermissionHelper {

    /**
     * A second request with the same code, made before the first is answered, replaces the earlier
     * callback.
     */
    private static final SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          PermissionCallback callback) {
        // If any permission is missing, the whole array goes to the system dialog, including
        // permissions already held.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // An empty permissions array leaves granted true, so onGranted runs at once.
        if (granted) {
            callback.onGranted();
        } else {
            callbacks.put(requestCode, callback);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        // An unknown code, or one already handled, is ignored, so a repeated result does nothing.
        if (callback == null) {
            return;
        }
        // The callback is removed before it is called, so it may start a new request with the same
        // code.
        callbacks.remove(requestCode);
        // An empty result array counts as denied; the system returns one when the request is
        // interrupted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /**
     * Tells the user which permission is missing, by its name such as "相机".
     */
    public static void showPermissionDenied(Activity activity, String permissionName) {
        showDeniedDialog(activity, "缺少" + permissionName + "权限，该功能无法使用，请在设置中开启" + permissionName + "权限");
    }

    public static void showDefaultPermissionDenied(Activity activity) {
        showDeniedDialog(activity, "缺少必要的权限，部分功能无法使用，请在设置中开启");
    }

    private static void showDeniedDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("提示信息")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
