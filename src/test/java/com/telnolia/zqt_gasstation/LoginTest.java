/*
 * Drives the login screen against the test server. An approved account reaches home with its
 * station id, status, token and price saved in Prefs. A new account is sent to contract
 * completion, and bad input or a wrong password is toasted. The first back press only warns, and
 * the second moves the task to the back instead of finishing.
 */
package com.telnolia.zqt_gasstation;

import com.telnolia.zqt_gasstation._activity._improveContractInf.ImproveContractInfActivity;
import com.telnolia.zqt_gasstation._activity._login.LoginActivity;
import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation.util.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void approvedAccountReachesHomeWithSessionSaved() {
        login(APPROVED, PASSWORD, MainActivity.class);
        assertEquals(1, Prefs.getInt("gas_station_id", -1));
        assertEquals("created", Prefs.getString("status", ""));
        assertFalse(Prefs.getString("user_token", "").isEmpty());
        assertEquals("4.50元/公斤", Prefs.getString("price", ""));
    }

    @Test
    public void newAccountMustCompleteContractFirst() {
        login(NEW, PASSWORD, ImproveContractInfActivity.class);
        assertEquals("no_commit", Prefs.getString("status", ""));
    }

    @Test
    public void refusalsAreToasted() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, APPROVED);
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // Only the wrong password reaches the server, so its toast is awaited; the ten-digit phone
        // and the blank password are refused locally, and their toasts are read at once.
        waitForToast("密码错误");

        type(login, R.id.et_phone, "1380000000");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, APPROVED);
        type(login, R.id.et_password, " ");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // None of the three refusals started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        pressBack(login);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        pressBack(login);
        assertTrue(shadowOf(login).isTaskMovedToBack());
        assertFalse(login.isFinishing());
    }
}
