/*
 * Posts the history form body to the gas history endpoint through HttpClient.post and hands the
 * reply to the callback.
 */
package com.telnolia.zqt_gasstation._activity._historyRecord;

import com.telnolia.zqt_gasstation.util.HttpClient;

import okhttp3.RequestBody;

public class HistoryRecordApi {

    /**
     * 查找历史记录
     */
    public void fetchHistory(RequestBody postBody, HttpClient.ApiCallback callback) {
        HttpClient.post("https://v1.api.fuelservice.example/gas-history", postBody, callback);
    }
}
