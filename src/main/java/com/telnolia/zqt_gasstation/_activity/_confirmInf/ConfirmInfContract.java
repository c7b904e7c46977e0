/*
 * Links the confirm screen with its presenter: the presenter fetches a station by id, and the view
 * receives the parsed result through showStationInfo.
 */
package com.telnolia.zqt_gasstation._activity._confirmInf;

import com.telnolia.zqt_gasstation._base.BaseView;
import com.telnolia.zqt_gasstation.bean.StationInfo;

public interface ConfirmInfContract {

    interface View extends BaseView {
        /**
         * 显示指定站点的油气信息
         */
        void showStationInfo(StationInfo stationInfo);
    }

    interface Presenter {
        /**
         * 获取指定站点的油气信息
         */
        void requestStation(String stationId);
    }
}
