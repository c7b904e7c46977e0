/*
 * Defines how the history screen and its presenter talk to each other: the presenter loads a page
 * of orders, and the view receives the list, the page results and the total count.
 */
package com.telnolia.zqt_gasstation._activity._historyRecord;

import com.telnolia.zqt_gasstation._base.BaseView;
import com.telnolia.zqt_gasstation.bean.OrderData;

import java.util.List;

public interface HistoryRecordContract {
    interface HistoryRecordView extends BaseView {

        /**
         * loaded
         */
        void showOrders(List<OrderData.OrderItem> orders);

        /**
         * load status
         */
        void onPageLoaded(int pageStart, int loadCount, int status);

        /**
         * total count
         */
        void showTotalCount(String count);
    }

    /**
     * When isRefresh is true a fresh list is started; the implementation names this flag isClear.
     */
    interface HistoryRecordPresenter {
        /**
         * load orders
         */
        void loadOrders(int page, int gasId, String date, boolean isRefresh);
    }
}
