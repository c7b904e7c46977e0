/*
 * Sends the verification-code request for the reset screen and turns the reply into a toast.
 * sendVerifyCode packs the phone and purpose into the form fields mobile and verify_for, VerifyApi
 * posts them, and onVerifyResponse handles the result.
 */
package com.telnolia.zqt_gasstation._activity._forgetPwd;

import com.telnolia.zqt_gasstation._base.ViewPresenter;
import com.telnolia.zqt_gasstation.util.HttpClient;

import okhttp3.FormBody;

public class ForgetPwdPresenterImpl extends ViewPresenter implements ForgetPwdContract.ForgetPwdPresenter {

    private VerifyApi verifyApi;

    public ForgetPwdPresenterImpl(ForgetPwdContract.ForgetPwdView view) {
        super(view);
        verifyApi = new VerifyApi();
    }

    @Override
    public void sendVerifyCode(String phone, String verifyFor) {
        FormBody postBody = new FormBody.Builder()
                .add("mobile", phone)
                .add("verify_for", verifyFor)
                .build();
        // post
        verifyApi.postVerify(postBody, response ->onVerifyResponse(response));
    }

    private void onVerifyResponse(HttpClient.ApiResponse response) {
        // Only status 1 counts as sent; any other value shows the server's own message.
        if (response.status != 1) {
            showToast(response.message);
        } else {
            showToast("验证码已发送，请注意查收");
        }
    }
}
