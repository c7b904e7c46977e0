/*
 * Pairs the main screen's view with its presenter: the presenter loads banners, contract status
 * and permissions, and pushes results back through the two view methods.
 */
package com.telnolia.zqt_gasstation._activity._main;

import android.app.Activity;

import com.telnolia.zqt_gasstation._base.BaseView;

import java.util.List;

public interface MainContract {

    interface View extends BaseView {
        void showBanners(List<String> urlList);

        void setStatus(String status);
    }

    interface Presenter {
        void openScan(Activity activity);

        void exportData(Activity activity);

        void loadContractStatus(int gasStationId);

        void loadBanners();
    }
}
