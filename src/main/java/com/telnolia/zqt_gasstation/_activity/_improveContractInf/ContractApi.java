/*
 * Sends an already built request body by POST to a fixed contract endpoint and hands the reply to
 * the caller's callback.
 */
package com.telnolia.zqt_gasstation._activity._improveContractInf;

import com.telnolia.zqt_gasstation.util.HttpClient;

import okhttp3.RequestBody;

public class ContractApi {
    private static final String url = "https://v1.api.station-service.example/contract";

    public void uploadContract(RequestBody body, HttpClient.ApiCallback callback) {
        HttpClient.post(url, body, callback);
    }
}
