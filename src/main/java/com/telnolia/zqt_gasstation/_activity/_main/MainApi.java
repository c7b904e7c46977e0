/*
 * Builds the server endpoints for the main screen and hands each GET request and its callback to
 * HttpClient.
 */
package com.telnolia.zqt_gasstation._activity._main;

import com.telnolia.zqt_gasstation.util.HttpClient;

public class MainApi {

    public void requestContractStatus(int gasStationId, HttpClient.ApiCallback callback) {
        // The id is appended as the last path segment, for example 15 gives
        // ".../contract_status/15".
        String url = "https://v1.api.station.example/contract_status/" + gasStationId;
        HttpClient.get(url, callback);
    }

    public void requestBanner(HttpClient.ApiCallback callback) {
        HttpClient.get("https://v1.api.station.example/banner/gas", callback);
    }
}
