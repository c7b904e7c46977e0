/*
 * Posts the settings form to the station info endpoint through HttpClient and passes the result to
 * the given callback.
 */
package com.telnolia.zqt_gasstation._activity._settingEdit;

import com.telnolia.zqt_gasstation.util.HttpClient;

import okhttp3.RequestBody;

public class SettingEditRepository {
    public void updateInfo(RequestBody requestBody, HttpClient.ApiCallback apiCallback) {
        HttpClient.post("https://v1.api.stationpay.example/info", requestBody, apiCallback);
    }
}
