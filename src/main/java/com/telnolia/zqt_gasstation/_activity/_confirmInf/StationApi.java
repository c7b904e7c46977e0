/*
 * Builds the station URL from the numeric id and sends a GET through HttpClient, passing the
 * caller's callback unchanged.
 */
package com.telnolia.zqt_gasstation._activity._confirmInf;

import com.telnolia.zqt_gasstation.util.HttpClient;

/**
 * 获取加气站油气详细
 */
public class StationApi {
    /**
     * 获取指定站点的油气信息
     */
    public void fetchStation(int id, HttpClient.ApiCallback callback) {
        String url = "https://v1.api.station-service.example/station/" + id;
        HttpClient.get(url, callback);
    }


}
