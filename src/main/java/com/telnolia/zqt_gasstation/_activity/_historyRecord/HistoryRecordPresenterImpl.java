/*
 * Loads a station's orders for one date, page by page, into a single list shared with the view's
 * adapter. loadOrders builds the form request and passes the refresh flag and page start to the
 * callback. onOrdersResponse then appends the rows and reports the count and the load state.
 */
package com.telnolia.zqt_gasstation._activity._historyRecord;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_gasstation._base.ViewPresenter;
import com.telnolia.zqt_gasstation.bean.OrderData;
import com.telnolia.zqt_gasstation.util.HttpClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class HistoryRecordPresenterImpl extends ViewPresenter implements HistoryRecordContract.HistoryRecordPresenter {

    /**
     * The same instance goes to the view on every refresh, so it is cleared in place rather than
     * replaced.
     */
    private List<OrderData.OrderItem> orders = new ArrayList<>();
    private HistoryRecordContract.HistoryRecordView view;
    private HistoryRecordApi api;

    public HistoryRecordPresenterImpl(HistoryRecordContract.HistoryRecordView view) {
        super(view);
        this.view = view;
        api = new HistoryRecordApi();
    }

    /**
     * load orders
     */
    public void loadOrders(int page, int gasStationId, String date, boolean isClear) {
        // clear
        if (isClear) {
            orders.clear();
            // Showing the emptied list before the request gives the view an adapter to update when
            // the reply comes back.
            view.showOrders(orders);
        }
        // request body
        FormBody postBody = new FormBody.Builder()
                .add("gas_station_id", String.valueOf(gasStationId))
                .add("date", date)
                .add("page", String.valueOf(page))
                .build();
        // With 50 per page, page 1 starts at 0 and page 2 at 50.
        int pageStart = (page - 1) * 50;
        api.fetchHistory(postBody, response -> onOrdersResponse(isClear, pageStart, response));
    }

    // load state passed to the view: 777 on failure, 778 when less than a full page came back, 779 otherwise
    private void onOrdersResponse(boolean isClear, int pageStart, HttpClient.ApiResponse response) {
        // bad response
        if (response.status != 1) {
            showToast(response.message);
            view.onPageLoaded(pageStart, 1, 777);
        } else {
            // order data and order count
            List<OrderData> result = JSON.parseArray(response.data, OrderData.class);
            List<OrderData.OrderItem> orders = result.get(0).getList();
            // The local orders shadows the field, so only this page's rows are appended to the
            // shared list.
            this.orders.addAll(orders);
            String count = result.get(1).getCount();
            if (isClear) {
                view.showTotalCount(count);
            }
            // order size
            if (orders.size() < 50) {
                view.onPageLoaded(pageStart, orders.size(), 778);
            } else {
                view.onPageLoaded(pageStart, orders.size(), 779);
            }
        }
    }
}
