/*
 * Submits an already built payment form body by HTTP POST and passes the reply to the caller's
 * callback.
 */
package com.telnolia.zqt_gasstation._activity._inputPayPwd;

import com.telnolia.zqt_gasstation.util.HttpClient;

import okhttp3.RequestBody;

public class PayPwdModel {

    public PayPwdModel() {

    }

    public void postPay(RequestBody body, HttpClient.ApiCallback callback) {
        HttpClient.post("https://v1.api.station.example/gas/pay", body, callback);
    }

}
