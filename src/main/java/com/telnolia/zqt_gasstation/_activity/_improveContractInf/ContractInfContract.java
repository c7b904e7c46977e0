/*
 * Declares both sides of the contract-information screen: the presenter checks and submits the
 * form and starts a location lookup, and the view can show a review dialog once an upload
 * succeeds.
 */
package com.telnolia.zqt_gasstation._activity._improveContractInf;

import android.app.Activity;

import com.telnolia.zqt_gasstation._base.BaseView;

import java.io.File;
import java.util.Map;

public interface ContractInfContract {
    interface View extends BaseView {
        void showReviewDialog();
    }

    interface Presenter {
        void submit(int customerId, String id, String priceStr, String stationName,
                    String licenseNumber, String serviceContent, String phone,
                    Map<String, File> files, String bankNumber, String accountName);

        void requestLocation(Activity context);
    }
}
