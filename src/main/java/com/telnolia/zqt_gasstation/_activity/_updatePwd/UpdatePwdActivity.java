/*
 * Password change screen that shows the masked phone stored in Prefs, lets the user ask for a
 * verification code and submit a new password, and leaves validation and network calls to
 * ChangePwdPresenter. The presenter is created in initData after the views are bound, and the save
 * button is registered with FormValidator together with the two inputs.
 */
package com.telnolia.zqt_gasstation._activity._updatePwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._base.BaseBackActivity;
import com.telnolia.zqt_gasstation.util.CountdownHelper;
import com.telnolia.zqt_gasstation.util.FormValidator;
import com.telnolia.zqt_gasstation.util.Prefs;

public class UpdatePwdActivity extends BaseBackActivity implements View.OnClickListener, UpdatePwdContract.View {

    private UpdatePwdContract.Presenter presenter;
    private AppCompatEditText authCodeEdit;
    private AppCompatEditText newPwdEdit;
    private AppCompatTextView phoneText;
    private AppCompatButton authCodeButton;
    private String phone;
    /**
     * Sent as the code purpose with every code request from this screen.
     */
    private String verifyType = "changepwd";

    @Override
    public int getLayoutId() {
        return R.layout.activity_updae_pwd;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.update_pwd);
        phone = Prefs.getString("phone", "");
        authCodeEdit = findViewById(R.id.et_auth_code);
        newPwdEdit = findViewById(R.id.et_new_pwd);
        phoneText = findViewById(R.id.tv_phone);
        authCodeButton = findViewById(R.id.btn_get_auth_code);
        authCodeButton.setOnClickListener(this);
        AppCompatButton saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        showPhone(phone);
        presenter = new ChangePwdPresenter(this);
        //验证非空
        FormValidator.create().
                add(saveButton).
                add(authCodeEdit).
                add(newPwdEdit).build();
    }

    public void showPhone(String phone){
        // Any phone that is not exactly 11 characters, including the empty default from Prefs,
        // leaves the label unchanged.
        if(phone.length() == 0 || 11 != phone.length()) return;
        // Keeps the first three and last four characters, e.g. 12345678901 becomes 123****8901
        // after the hint text.
        String begin = phone.substring(0, 3);
        String end = phone.substring(7, 11);
        String hintText = getResources().getString(R.string.setting_pwd_verification_phone);
        phoneText.setText(hintText + begin + "****" + end);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_get_auth_code:
                presenter.requestCode(phone, verifyType);
                // The countdown starts as soon as the request is sent, whatever the server
                // answers.
                CountdownHelper.start(this,authCodeButton);
                break;
            case R.id.btn_save:
                // Both inputs are trimmed, so an entry of only spaces reaches the presenter as
                // empty and is rejected there.
                String pin = authCodeEdit.getText().toString().trim();
                String pwd = newPwdEdit.getText().toString().trim();
                presenter.changePassword(phone, pin, pwd);
                break;
        }
    }
}
