/*
 * Holds the two password-screen requests, one asking for a verification code and one changing the
 * password, each posting a presenter-built body to its own endpoint.
 */
package com.telnolia.zqt_gasstation._activity._updatePwd;

import com.telnolia.zqt_gasstation.util.HttpClient;

import okhttp3.RequestBody;

/**
 * Endpoints for the password change screen; both use HttpClient.post.
 */
public class ChangePwdApi {

    /**
     * 获取验证码
     * */
    public void requestVerify(RequestBody body, HttpClient.ApiCallback callback){
        HttpClient.post("https://v1.api.fuel-service.example/verify", body, callback);
    }

    /**修改密码*/
    public void requestChangePwd(RequestBody body, HttpClient.ApiCallback callback){
        HttpClient.post("https://v1.api.fuel-service.example/change-pwd", body, callback);
    }
}
