/*
 * Covers the person data, password change and settings entries of the home grid. openEntry logs in
 * and taps a grid position. openEditor taps the title's right action, checks the intent started
 * for a result and builds the editor from it. returnResult waits for the editor to finish and
 * passes its result code and intent back to the screen. Each test edits through the server, then
 * checks both the screen and the values saved in Prefs.
 */
package com.telnolia.zqt_gasstation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.telnolia.zqt_gasstation._activity._main.MainActivity;
import com.telnolia.zqt_gasstation._activity._personData.PersonDataActivity;
import com.telnolia.zqt_gasstation._activity._setting.SettingActivity;
import com.telnolia.zqt_gasstation._activity._settingEdit.SettingEditActivity;
import com.telnolia.zqt_gasstation._activity._updatePwd.UpdatePwdActivity;
import com.telnolia.zqt_gasstation._activity._writeData.WriteDataActivity;
import com.telnolia.zqt_gasstation.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Person data, changing the password and station settings.
 */
public class ProfileTest extends AppTestBase {

    private static <T extends Activity> T openEntry(int position, Class<T> screen) {
        MainActivity main = login(APPROVED, PASSWORD, MainActivity.class);
        ((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(main, screen);
    }

    /**
     * Starts the editor the screen asked for with its right-hand title action.
     */
    private static <T extends Activity> T openEditor(Activity screen, Class<T> editor) {
        click(screen, R.id.tv_right);
        // The shadow records the start instead of launching it, so the editor is built here from
        // the recorded intent with its extras intact.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(editor.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(editor, request.intent).setup().get();
    }

    private static void returnResult(Activity editor, Activity screen) {
        // The editor finishes only after the server answers, so this polls instead of checking
        // once.
        waitFor(editor::isFinishing);
        // The request intent has to match the one started for a result, so the screen receives the
        // request code it used.
        shadowOf(screen).receiveResult(new Intent(screen, editor.getClass()),
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void personDataIsEditedWithACode() {
        PersonDataActivity person = openEntry(3, PersonDataActivity.class);
        assertEquals("张站长", text(person, R.id.tv_name));
        // The phone shown is the one used to log in.
        assertEquals(APPROVED, text(person, R.id.tv_phone));

        WriteDataActivity write = openEditor(person, WriteDataActivity.class);
        click(write, R.id.btn_get_auth_code);
        waitForToast("验证码已发送，请注意查收");
        type(write, R.id.et_name, "赵站长");
        type(write, R.id.et_phone, "13900000009");
        type(write, R.id.et_auth_code, "000000".equals(server.codeFor(APPROVED)) ? "111111" : "000000");
        click(write, R.id.btn_confirm);
        waitForToast("验证码错误");
        // A wrong code is refused by the server, and the editor stays open for another try.
        assertFalse(write.isFinishing());

        type(write, R.id.et_auth_code, server.codeFor(APPROVED));
        click(write, R.id.btn_confirm);
        returnResult(write, person);
        assertEquals("赵站长", text(person, R.id.tv_name));
        assertEquals("13900000009", text(person, R.id.tv_phone));
        // A successful edit updates both the screen and the saved name and phone.
        assertEquals("13900000009", Prefs.getString("phone", ""));
        assertEquals("赵站长", Prefs.getString("name", ""));
    }

    @Test
    public void passwordIsChangedWithACode() {
        UpdatePwdActivity update = openEntry(4, UpdatePwdActivity.class);
        // The masked phone keeps the first three and last four digits.
        assertEquals("验证码将发送至：138****0001", text(update, R.id.tv_phone));
        click(update, R.id.btn_get_auth_code);
        waitForToast("验证码已发送，请注意查收");
        type(update, R.id.et_auth_code, server.codeFor(APPROVED));
        type(update, R.id.et_new_pwd, "abcdef");
        click(update, R.id.btn_save);
        waitForToast("修改密码成功");
        assertTrue(update.isFinishing());
        // The new password now logs in.
        login(APPROVED, "abcdef", MainActivity.class);
    }

    @Test
    public void stationSettingsAreEdited() {
        SettingActivity setting = openEntry(5, SettingActivity.class);
        assertEquals("是", text(setting, R.id.tv_business));
        assertEquals("010-88886666", text(setting, R.id.tv_phone));
        assertEquals("4.50元/公斤", text(setting, R.id.tv_price));
        assertEquals("洗车、便利店、卫生间", text(setting, R.id.tv_service_content));

        SettingEditActivity edit = openEditor(setting, SettingEditActivity.class);
        ((CheckBox) edit.findViewById(R.id.checkBox)).setChecked(false);
        click(edit, R.id.tv_setting_price);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing the cubic unit changes the price suffix from per kilogram to per cubic metre.
        dialog.findViewById(R.id.rb_cubic).performClick();
        ((android.widget.TextView) dialog.findViewById(R.id.et_unit_price)).setText("5.20");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Idling lets the dialog's button handling update the price label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5.20元/立方", text(edit, R.id.tv_setting_price));
        type(edit, R.id.et_phone, "010-12345678");
        click(edit, R.id.btn_confirm);
        returnResult(edit, setting);

        // Unchecking the checkbox closed the station, shown as 否 and saved below as is_open "0".
        assertEquals("否", text(setting, R.id.tv_business));
        assertEquals("010-12345678", text(setting, R.id.tv_phone));
        assertEquals("5.20元/立方", text(setting, R.id.tv_price));
        assertEquals("0", Prefs.getString("is_open", ""));
        assertEquals("5.20元/立方", Prefs.getString("price", ""));
    }
}
