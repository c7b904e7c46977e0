/*
 * Checks that MainActivity and LoginActivity act on permission answers only under their own
 * request codes, and that HttpClient still calls back when no server listens. With the camera
 * denied, tapping the scan entry starts the system permission request. A grant under code 8 on the
 * home screen starts nothing, while code 2 opens the scanner. A storage denial under code 8 on the
 * login screen shows a dialog whose message mentions storage.
 */
package com.telnolia.zqt_gasstation;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telnolia.zqt_gasstation._activity._login.LoginActivity;
import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation._activity._scan.ScanActivity;
import com.telnolia.zqt_gasstation.util.HttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Permission answers reach the request that asked, and a request with no server still answers.
 */
public class PermissionAndNetworkTest extends AppTestBase {

    @Test
    public void permissionAnswersAreRoutedByRequestCode() {
        MainActivity main = login(APPROVED, PASSWORD, MainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Because the camera is denied, the request is recorded as a started activity with the
        // permission-request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        String[] camera = {Manifest.permission.CAMERA};
        main.onRequestPermissionsResult(8, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant under a code the home screen did not use starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onRequestPermissionsResult(2, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = launch(LoginActivity.class);
        login.onRequestPermissionsResult(8, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("存储"));
    }

    @Test
    public void unreachableServerAnswersStatusZero() throws Exception {
        // Binding port 0 picks a free port, and closing it right away leaves nothing listening
        // there, so a connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // A one-element array lets the callback store its result, since a lambda can only capture
        // effectively final locals.
        HttpClient.ApiResponse[] answer = new HttpClient.ApiResponse[1];
        HttpClient.get("https://v1.api.station.example/banner/gas", response -> answer[0] = response);
        waitFor(() -> answer[0] != null);
        // The failed connection arrives as an ordinary response with status 0 and a
        // connection-failure message.
        assertEquals(0, answer[0].status);
        assertEquals("网络连接失败", answer[0].message);
    }
}
