package com.telnolia.zqt_gasstation._activity._statistics;

import com.telnolia.zqt_gasstation._base.BaseView;
import com.telnolia.zqt_gasstation.bean.OrderData;

import java.util.List;

public interface StatisticsContract {
    interface View extends BaseView {
        /**
         * The list every loaded page is added to.
         */
        void showRecords(List<OrderData.OrderItem> records);

        /**
         * total is inserted as is into the gas_all_get string.
         */
        void showTotal(String total);

        /**
         * load state: 777 failed, 778 nothing more, 779 more to come
         */
        void onPageLoaded(int pageStart, int loadCount, int status);
    }

    interface Presenter {
        /**
         * Callers pass refresh true with page 1 for a new query, and false with the next page
         * number for load-more.
         */
        void loadRecords(int pageNum, int gasId, String dateFrom, String dateTo, boolean refresh);
    }
}
