/*
 * Presenter for the settings edit screen: it packs the form into a POST body, sends it through
 * SettingEditRepository, and on success stores the returned gas station fields in preferences
 * before notifying the view. Loading and toast calls go through the ViewPresenter base.
 */
package com.telnolia.zqt_gasstation._activity._settingEdit;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_gasstation._base.ViewPresenter;
import com.telnolia.zqt_gasstation.bean.BusinessInfo;
import com.telnolia.zqt_gasstation.util.HttpClient;
import com.telnolia.zqt_gasstation.util.Prefs;

import okhttp3.FormBody;

public class SettingEditPresenter extends ViewPresenter {
    private SettingEditContract.View view;
    private SettingEditRepository repository;

    public SettingEditPresenter(SettingEditContract.View view) {
        super(view);
        this.view = view;
        repository = new SettingEditRepository();
    }

    /**
     * isShow is posted as given; per_cubic receives the full price text, including its unit.
     */
    public void submitSetting(int customerId, String isShow, String tell, String price, String serviceContent) {
        showLoading("正在提交");
        FormBody requestBody = new FormBody.Builder()
                .add("customer_id", String.valueOf(customerId))
                .add("is_show", isShow)
                .add("tel", tell)
                .add("per_cubic", price)
                .add("service", serviceContent)
                .build();
        // The loading indicator shown above stays up until onResponse dismisses it.
        repository.updateInfo(requestBody, response -> onResponse(response));
    }

    private void onResponse(HttpClient.ApiResponse response) {
        dismissLoading();
        // Any status other than 1 is a failure: only the server message is shown, and neither
        // preferences nor the view are touched.
        if (response.status != 1) {
            showToast(response.message);
        } else {
            showToast(response.message);
            BusinessInfo businessInfo = JSON.parseObject(response.data, BusinessInfo.class);
            BusinessInfo.GasStation gasStation =businessInfo.getGas_station();
            // These keys are the ones the settings screens read at startup, so later visits show
            // the saved values.
            Prefs.put("is_open", gasStation.getIs_show());
            Prefs.put("tell_phone", gasStation.getTel());
            Prefs.put("price", gasStation.getPer_cubic());
            Prefs.put("service_content", gasStation.getService());
            //保存成功,把信息告知Activity
            view.onBusinessSaved(businessInfo);
        }
    }
}
