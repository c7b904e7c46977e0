/*
 * Covers the agreement web page and recovering a forgotten password. The forget screen asks the
 * server for a code, and setNewPassword types a code, goes on to the setting screen and confirms
 * 654321 twice. The right code, read from the server with codeFor, replaces the password, so a
 * later login with 654321 succeeds and the old one is refused. A wrong code keeps the setting
 * screen open. Tel links in the page go to a dialer, with a toast when none exists.
 */
package com.telnolia.zqt_gasstation;

import android.webkit.WebView;

import com.telnolia.zqt_gasstation._activity._forgetPwd.ForgetPwdActivity;
import com.telnolia.zqt_gasstation._activity._login.LoginActivity;
import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation._activity._settingPwd.SettingPwdActivity;
import com.telnolia.zqt_gasstation._activity._web.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user agreement and recovering a forgotten password.
 */
public class PasswordTest extends AppTestBase {

    /**
     * Goes on from the code to the new password 654321, typed twice and confirmed.
     */
    private static SettingPwdActivity setNewPassword(ForgetPwdActivity forget, String code) {
        type(forget, R.id.et_auth_code, code);
        // The code is not checked at this step: the wrong-code test still reaches the setting
        // screen, and the refusal comes on confirm.
        click(forget, R.id.btn_next);
        SettingPwdActivity setting = next(forget, SettingPwdActivity.class);
        type(setting, R.id.et_new_pwd, "654321");
        type(setting, R.id.et_confirm_pwd, "654321");
        click(setting, R.id.btn_confirm);
        return setting;
    }

    @Test
    public void agreementOpensTitledWithItsPage() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_user_Agreement);
        WebActivity web = next(login, WebActivity.class);
        assertEquals("用户协议", text(web, R.id.tv_title));
        WebView page = web.findViewById(R.id.webview);
        assertEquals("https://v1.api.station.example/agreement", shadowOf(page).getLastLoadedUrl());
        // With activity checking on, starting an intent that nothing resolves throws, and that
        // failure is what produces the no-dialer toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);     // no dialer app here
        // The page's client is called directly with a tel: link, so no page content is needed.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:01012345678");
        assertEquals("未找到拨号应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsReplacedWithACode() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        type(forget, R.id.et_phone, APPROVED);
        click(forget, R.id.btn_get_auth_code);
        // On the click, the button is disabled and shows the 60-second countdown before the server
        // has replied.
        assertFalse(forget.findViewById(R.id.btn_get_auth_code).isEnabled());
        assertEquals("60s", text(forget, R.id.btn_get_auth_code));
        waitForToast("验证码已发送，请注意查收");

        SettingPwdActivity setting = setNewPassword(forget, server.codeFor(APPROVED));
        waitForToast("修改密码成功");
        assertTrue(setting.isFinishing());

        // The new password logs in, and the old one is then refused.
        login(APPROVED, "654321", MainActivity.class);
        LoginActivity again = launch(LoginActivity.class);
        type(again, R.id.et_phone, APPROVED);
        type(again, R.id.et_password, PASSWORD);
        click(again, R.id.btn_login);
        waitForToast("密码错误");
    }

    @Test
    public void wrongCodeAndShortPhoneAreRefused() {
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, "1380000000");
        click(forget, R.id.btn_get_auth_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A short phone is refused before any countdown, so the button stays enabled.
        assertTrue(forget.findViewById(R.id.btn_get_auth_code).isEnabled());

        type(forget, R.id.et_phone, APPROVED);
        click(forget, R.id.btn_get_auth_code);
        waitForToast("验证码已发送，请注意查收");
        // Picks a six-digit code that can never equal the one the server issued.
        SettingPwdActivity setting = setNewPassword(forget, "000000".equals(server.codeFor(APPROVED)) ? "111111" : "000000");
        waitForToast("验证码错误");
        assertFalse(setting.isFinishing());
    }
}
