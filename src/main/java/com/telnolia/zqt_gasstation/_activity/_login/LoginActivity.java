/*
 * Login screen. initData clears the stored token, colors the agreement notice, asks the presenter
 * to request storage permission and wires up the form. Taps lead to login, password recovery or a
 * web page showing the user agreement. Permission results are passed on to PermissionHelper, and
 * back presses are intercepted so that the app moves to the background instead of closing this
 * screen.
 */
package com.telnolia.zqt_gasstation._activity._login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation._activity._forgetPwd.ForgetPwdActivity;
import com.telnolia.zqt_gasstation._activity._web.WebActivity;
import com.telnolia.zqt_gasstation._base.BaseActivity;
import com.telnolia.zqt_gasstation.util.FormValidator;
import com.telnolia.zqt_gasstation.util.PermissionHelper;
import com.telnolia.zqt_gasstation.util.Prefs;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginView {

    private AppCompatEditText phoneInput;
    private AppCompatEditText passwordInput;

    private LoginContract.LoginPresenter presenter;
    /**
     * Holds the time of the last back press that showed the exit hint. It is 0 until the first
     * press, so the first press always gives the hint.
     */
    private long lastBackPressTime;

    private String agreementText = "点击登录代表已阅读并同意《示例 App 服务协议》";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // The saved token is removed each time this screen is set up, so a new login has to store
        // a fresh one.
        Prefs.remove("user_token");

        AppCompatButton loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        phoneInput = findViewById(R.id.et_phone);
        passwordInput = findViewById(R.id.et_password);

        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);

        AppCompatTextView agreement = findViewById(R.id.tv_user_Agreement);
        agreement.setOnClickListener(this);

        // Highlight the agreement title in red
        int fromIndex = agreementText.indexOf("《");
        // The span runs from the opening bracket to the end of the text, so everything from the
        // agreement title onward is red.
        int endIndex = agreementText.length();
        SpannableString spannableString = new SpannableString(agreementText);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), fromIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(spannableString);

        presenter = new LoginPresenterImpl(this);
        presenter.requestStoragePermission(this);

        FormValidator.create()
                .add(phoneInput)
                .add(passwordInput)
                .add(loginButton)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Both values are trimmed here, and the presenter performs the length and
                // emptiness checks.
                String phone = phoneInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                presenter.login(phone, password);
                break;
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.tv_user_Agreement:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://v1.api.station.example/agreement");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    // Back must be pressed twice within two seconds to move the app to the background
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at 10000 ms stores 10000 and shows the hint. A second press at
            // 11500 ms comes 1500 ms later, within the limit, so the task moves back. A press at
            // 13000 ms would instead show the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                showToast("再按一次退出");
                return true;
            } else {
                // moveTaskToBack keeps the activity alive instead of finishing it. Both branches
                // return true, so the system never handles the back press itself.
                moveTaskToBack(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionHelper, the same helper the presenter used to make the
        // request.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
