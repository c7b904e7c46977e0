/*
 * Gives each Robolectric test a fresh BackendStub and points HttpClient at it through the
 * api.server property, then clears both afterwards. The helpers type into and click real views,
 * then drain the main looper, because HttpClient delivers its answers there. Replies come from
 * real network threads, so waitFor drains the looper and sleeps in turns until a condition holds
 * or ten seconds pass. login and next chain screens together by taking the intent a screen started
 * and building the expected activity from it.
 */
package com.telnolia.zqt_gasstation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telnolia.zqt_gasstation._activity._login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for each test and drives screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Phone numbers the tests log in with; ContractTest uses NEW, whose contract the backend
     * stores under customer id 3.
     */
    protected static final String APPROVED = "13800000001", REVIEW = "13800000002", NEW = "13800000003";
    protected static final String PASSWORD = "123456";
    /**
     * A new server is created for each test in startServer.
     */
    protected BackendStub server;

    @Before
    public void startServer() {
        server = BackendStub.start();
        // This must be set before any request, because HttpClient reads the property every time it
        // builds one.
        System.setProperty("api.server", server.url());
        // the user allows what the app asks for; PermissionHelperTest covers a refusal
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so later code does not send requests to a stopped server.
        System.clearProperty("api.server");
    }

    /**
     * Runs the main thread's work until the condition holds, for answers from the stand-in.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is measured in wall-clock time, because replies come from real threads and not
        // from the looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Drains queued main-thread work first, so a callback HttpClient has already posted
            // runs before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Sleeps briefly to give the network threads time between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /**
     * Waits for the screen to start the next one, checks which it is and starts it.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the one-element array lets the
        // lambda hand that intent back out.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        // A new activity is built from that same intent, so it sees exactly the extras and flags
        // the sender used.
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /**
     * setText runs any TextWatcher on the field at once, FormValidator's for example.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Idles so the work the click posted runs before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void pressBack(Activity activity) {
        // Sends key down then key up, the pair a real key press makes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Logs in from the launcher and returns the screen the login leads to.
     */
    protected static <T extends Activity> T login(String phone, String password, Class<T> expected) {
        // launch runs setup, so the login screen is created, started and resumed before typing
        // begins.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return next(login, expected);
    }
}
