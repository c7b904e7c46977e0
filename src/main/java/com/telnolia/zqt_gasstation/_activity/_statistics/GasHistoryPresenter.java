/*
 * Loads a gas station's fuelling records page by page for a date range and feeds them to the
 * statistics view. loadRecords checks the dates, clears the list on refresh, builds the form and
 * sends it through GasHistoryApi. onHistoryResponse then parses the reply and appends the page to
 * records. It tells the view where the page starts, how many rows came and which of three outcomes
 * happened.
 */
package com.telnolia.zqt_gasstation._activity._statistics;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_gasstation.bean.OrderData;
import com.telnolia.zqt_gasstation.util.HttpClient;
import com.telnolia.zqt_gasstation._base.ViewPresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class GasHistoryPresenter extends ViewPresenter implements StatisticsContract.Presenter {

    private StatisticsContract.View view;

    private GasHistoryApi api;
    /**
     * Accumulates every page loaded since the last refresh; this same list instance is the one
     * handed to view.showRecords.
     */
    private List<OrderData.OrderItem> records = new ArrayList<>();

    public GasHistoryPresenter(StatisticsContract.View view) {
        super(view);
        this.view = view;
        api = new GasHistoryApi();
    }

    @Override
    public void loadRecords(int pageNum, int gasId, String dateFrom, String dateTo, boolean refresh) {
        if(dateFrom.length() == 0 || dateTo.length() == 0){
            showToast("请完善搜索信息");
            return;
        }
        //刷新时先清空数据
        if(refresh) {
            records.clear();
            view.showRecords(records);
        }
        FormBody body = new FormBody.Builder()
                .add("gas_station_id", String.valueOf(gasId))
                .add("date_from", dateFrom)
                .add("date_to", dateTo)
                .add("page", String.valueOf(pageNum))
                .build();
        //每页50条
        int pageStart = (pageNum - 1) * 50;
        // pageStart is the count loaded before this page, where its rows start, e.g. page 3 gives 100.
        api.requestHistory(body, response -> onHistoryResponse(refresh, pageStart, response));
    }

    private void onHistoryResponse(boolean refresh, int pageStart, HttpClient.ApiResponse response) {
        if(response.status != 1) {
            showToast(response.message);
            view.onPageLoaded(pageStart,1, 777);
            return;
        }
        //{"data": [{"list": [{},...]}, {"count": ...}]}
        List<OrderData> orders = JSON.parseArray(response.data, OrderData.class);
        List<OrderData.OrderItem> items = orders.get(0).getList();
        records.addAll(items);
        String total = orders.get(1).getCount();
        // The total is only pushed on refresh; later pages leave the total from the first page on
        // screen.
        if(refresh) view.showTotal(total);
        // Fewer than 50 items, e.g. 12, means no full page came back; exactly 50 takes the other
        // branch even when it was the last page.
        if(items.size() < 50) {
            view.onPageLoaded(pageStart, items.size(),778);
        }else {
            view.onPageLoaded(pageStart, items.size(),779);
        }
    }
}
