/*
 * Posts a form body to the verification-code endpoint through HttpClient.postPublic and passes the
 * reply to the given callback.
 */
package com.telnolia.zqt_gasstation._activity._forgetPwd;

import com.telnolia.zqt_gasstation.util.HttpClient;

import okhttp3.RequestBody;

public class VerifyApi {

    /**
     * 通过手机号和verifyFor 获取到验证码
     */
    public void postVerify(RequestBody postBody, HttpClient.ApiCallback callback) {
        HttpClient.postPublic("https://v1.api.fuelservice.example/verify", postBody, callback);
    }
}
