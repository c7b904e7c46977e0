/*
 * Validates the password-change form, posts it through ChangePwdApi and reports each reply as a
 * toast, closing the screen only when the change succeeds; requestCode sends the code request
 * separately.
 */
package com.telnolia.zqt_gasstation._activity._updatePwd;

import com.telnolia.zqt_gasstation.util.HttpClient;
import com.telnolia.zqt_gasstation._base.ViewPresenter;

import okhttp3.FormBody;

public class ChangePwdPresenter extends ViewPresenter implements UpdatePwdContract.Presenter {

    private ChangePwdApi api = new ChangePwdApi();

    public ChangePwdPresenter(UpdatePwdContract.View view) {
        super(view);
    }

    @Override
    public void changePassword(String phone, String code, String password) {
        // The code is checked before the password, so an empty form shows only the code message;
        // the phone is not checked here.
        if(code.length() == 0){
            showToast("验证不能为空");
            return;
        }
        if(password.length() == 0){
            showToast("密码不能为空");
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("mobile", phone)
                .add("password", password)
                .add("code", code)
                .build();
        api.requestChangePwd(body, response -> onChangeResponse(response));
    }

    private void onChangeResponse(HttpClient.ApiResponse response) {
        if(response.status != 1){
            showToast(response.message);
            return;
        }
        showToast("修改密码成功");
        // Reached only when status is 1; on failure the screen stays open so the user can retry.
        finish();
    }

    @Override
    public void requestCode(String phone, String verifyFor) {
        // The purpose goes in verify_for here, while WriteDataPresenter sends it under type to the
        // same verify URL.
        FormBody body = new FormBody.Builder()
                .add("mobile", phone)
                .add("verify_for", verifyFor)
                .build();
        api.requestVerify(body, response -> onCodeResponse(response));
    }

    private void onCodeResponse(HttpClient.ApiResponse response) {
        if(response.status == 1) showToast("验证码已发送，请注意查收");
        else showToast(response.message);
    }
}
