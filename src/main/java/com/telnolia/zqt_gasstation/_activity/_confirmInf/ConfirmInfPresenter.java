/*
 * Fetches a station's fuel data for the confirm screen and hands it back. requestStation shows a
 * loading message and asks StationApi for the station. The callback dismisses the loading message
 * and shows a failure toast when the response is missing or its status is not 1. Otherwise it
 * parses the response's data text into a StationInfo and passes it to the view.
 */
package com.telnolia.zqt_gasstation._activity._confirmInf;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_gasstation._base.ViewPresenter;
import com.telnolia.zqt_gasstation.bean.StationInfo;
import com.telnolia.zqt_gasstation.util.HttpClient;

public class ConfirmInfPresenter extends ViewPresenter implements ConfirmInfContract.Presenter{
    private ConfirmInfContract.View view;
    private StationApi api;

    public  ConfirmInfPresenter(ConfirmInfContract.View view){
        super(view);
        this.view=view;
        api=new StationApi();
    }

    @Override
    public void requestStation(String id) {
        showLoading("请求数据中...");
        // Integer.valueOf throws on text that is not a number; the activity passes a stored int as
        // text.
        api.fetchStation(Integer.valueOf(id),(apiResponse)->onStationResponse(apiResponse));
    }

    /**
     * 加注站信息结果
     */
    private void onStationResponse(HttpClient.ApiResponse response) {
        dismissLoading();
        // A status of 1 is the only value treated as success; on failure the view gets no call, so
        // it keeps no options.
        if (response == null || response.status != 1) {
            showToast("数据获取失败！");
            return;
        }
        StationInfo stationInfo= JSON.parseObject(response.data,StationInfo.class);
        view.showStationInfo(stationInfo);
    }
}
