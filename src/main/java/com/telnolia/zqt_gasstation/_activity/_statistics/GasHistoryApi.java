/*
 * Sends a gas-history request by posting the given form body to a fixed endpoint through
 * HttpClient.post with the caller's callback.
 */
package com.telnolia.zqt_gasstation._activity._statistics;

import com.telnolia.zqt_gasstation.util.HttpClient;

import okhttp3.RequestBody;

public class GasHistoryApi {

    /**
     * 加油记录
     * */
    public void requestHistory(RequestBody body, HttpClient.ApiCallback callback){
        HttpClient.post("https://v1.api.fuel-service.example/gas-history", body, callback);
    }
}
