/*
 * Collects a phone number and a verification code for a password reset, asks the presenter to send
 * the code, and then hands both values to SettingPwdActivity. The activity owns the views and the
 * input checks, while ForgetPwdPresenterImpl makes the request and reports the outcome as a toast.
 * initData must run before any click, because it creates the presenter and wires both buttons to
 * onClick.
 */
package com.telnolia.zqt_gasstation._activity._forgetPwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._settingPwd.SettingPwdActivity;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.util.CountdownHelper;
import com.telnolia.zqt_gasstation.util.FormValidator;

public class ForgetPwdActivity extends BaseBackActivity implements View.OnClickListener,ForgetPwdContract.ForgetPwdView {

    private AppCompatEditText phoneInput, authCodeInput;
    private AppCompatButton authCodeButton;
    /**
     * Sent with every code request as the purpose of the code, and it never changes in this class.
     */
    private String verifyFor = "changepwd";

    private ForgetPwdContract.ForgetPwdPresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initData(@Nullable Bundle savedData) {
        setTitle(R.string.forget_pwd);
        // next button
        AppCompatButton nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // auth code
        authCodeButton = findViewById(R.id.btn_get_auth_code);
        authCodeButton.setOnClickListener(this);
        // input
        phoneInput = findViewById(R.id.et_phone);
        authCodeInput = findViewById(R.id.et_auth_code);
        // presenter
        presenter = new ForgetPwdPresenterImpl(this);
        // bind the next button to the inputs
        FormValidator.create().add(nextButton).add(phoneInput).add(authCodeInput).build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_auth_code:
                // The phone is trimmed and must be exactly 11 characters long; no other format
                // check is made here.
                String phone = phoneInput.getText().toString().trim();
                if (11 != phone.length()) {
                    showToast("请输入正确的手机号");
                } else {
                    presenter.sendVerifyCode(phone, verifyFor);
                    // The countdown starts as soon as the request is sent, before any reply
                    // arrives, so it runs even if sending fails.
                    CountdownHelper.start(this,authCodeButton);
                }
                break;
            case R.id.btn_next:
                checkAndGoNext(phoneInput.getText().toString().trim(), authCodeInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * 检查手机号和验证码，并跳转的新密码设置回页面
     */
    public void checkAndGoNext(String phone, String authCode) {
        if (11 != phone.length()) {
            showToast("请输入正确的手机号");
        } else if (authCode.length() == 0) {
            showToast("验证码不能为空");
        } else {
            // The code is not checked against the server here; it travels with the phone as the
            // extras "phone" and "authCode" for the next screen to use.
            Intent intent = new Intent(this, SettingPwdActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("authCode", authCode);
            startActivity(intent);
        }
    }
}
