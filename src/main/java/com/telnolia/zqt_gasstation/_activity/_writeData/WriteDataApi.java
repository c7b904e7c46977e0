/*
 * Holds the profile screen's requests: saving name and phone, and asking for a verification code
 * at the same verify URL that ChangePwdApi uses.
 */
package com.telnolia.zqt_gasstation._activity._writeData;

import com.telnolia.zqt_gasstation.util.HttpClient;

import okhttp3.RequestBody;

public class WriteDataApi {

    /**保存资料*/
    public void saveInfo(RequestBody body, HttpClient.ApiCallback callback){
        HttpClient.post("https://v1.api.fuel-service.example/info", body, callback);
    }

    /**获取验证码*/
    public void requestVerify(RequestBody body, HttpClient.ApiCallback callback){
        HttpClient.post("https://v1.api.fuel-service.example/verify", body, callback);
    }
}
