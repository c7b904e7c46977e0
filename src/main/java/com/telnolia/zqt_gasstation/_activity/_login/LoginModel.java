/*
 * Posts the login form through HttpClient.postPublic and passes the reply to the given callback.
 */
package com.telnolia.zqt_gasstation._activity._login;

import com.telnolia.zqt_gasstation.util.HttpClient;

import okhttp3.RequestBody;

public class LoginModel {

    public LoginModel() { }

    public void postLogin(RequestBody body, HttpClient.ApiCallback callback) {
        HttpClient.postPublic("https://v1.api.station.example/login", body, callback);
    }

}
