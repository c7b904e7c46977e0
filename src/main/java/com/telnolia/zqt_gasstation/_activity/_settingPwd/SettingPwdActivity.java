/*
 * Takes the phone and code passed in the intent and has the user type a new password twice. When
 * both entries match after trimming, it hands all three values to a ChangePwdPresenter that was
 * built with this screen as its view.
 */
package com.telnolia.zqt_gasstation._activity._settingPwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._updatePwd.ChangePwdPresenter;
import com.telnolia.zqt_gasstation._activity._updatePwd.UpdatePwdContract;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.util.FormValidator;

/**
 * Sets a new password for the phone and code checked on the forgotten-password screen.
 */
public class SettingPwdActivity extends BaseBackActivity implements View.OnClickListener, UpdatePwdContract.View {

    private AppCompatEditText newPwdEdit, confirmPwdEdit;
    private String phone, authCode;
    private UpdatePwdContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.setting_pwd);
        // getStringExtra yields null when the extra is absent, and that null is passed on to the
        // presenter unchanged.
        phone = getIntent().getStringExtra("phone");
        authCode = getIntent().getStringExtra("authCode");
        newPwdEdit = findViewById(R.id.et_new_pwd);
        confirmPwdEdit = findViewById(R.id.et_confirm_pwd);
        AppCompatButton confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        presenter = new ChangePwdPresenter(this);
        FormValidator.create().add(newPwdEdit).add(confirmPwdEdit).add(confirmButton).build();
    }

    @Override
    public void onClick(View v) {
        String password = newPwdEdit.getText().toString().trim();
        // Both entries are trimmed before they are compared, so leading or trailing spaces neither
        // cause a mismatch nor reach the presenter.
        if (!password.equals(confirmPwdEdit.getText().toString().trim())) {
            showToast("两次输入的密码不一致");
        } else {
            presenter.changePassword(phone, authCode, password);
        }
    }
}
