/*
 * Validates profile data, posts it through WriteDataApi under a loading indicator, and on success
 * hands the parsed UserInfo to the view and stores its name and mobile in Prefs. requestCode posts
 * a code request for a phone number and reports the outcome as a toast.
 */
package com.telnolia.zqt_gasstation._activity._writeData;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_gasstation.bean.UserInfo;
import com.telnolia.zqt_gasstation.util.HttpClient;
import com.telnolia.zqt_gasstation.util.Prefs;
import com.telnolia.zqt_gasstation._base.ViewPresenter;

import okhttp3.FormBody;

class WriteDataPresenter extends ViewPresenter implements WriteDataContract.Presenter {

    private WriteDataContract.View view;
    private WriteDataApi api;

    WriteDataPresenter(WriteDataContract.View view) {
        super(view);
        this.view = view;
        api = new WriteDataApi();
    }

    @Override
    public void submitInfo(int customerId, String name, String mobile, String code) {
        if(name.isEmpty() || code.isEmpty()){
            showToast("请完善信息");
            return;
        }
        // Only the length is checked, so any 11 characters pass, and this runs after the empty
        // name and code check.
        if(11 != mobile.length()){
            showToast("请输入正确的手机号");
            return;
        }
        showLoading("正在上传");
        FormBody body = new FormBody.Builder()
                .add("customer_id", String.valueOf(customerId))
                .add("name", name)
                .add("mobile", mobile)
                .add("code", code)
                .build();
        api.saveInfo(body, response -> onSaveResponse(response));
    }

    private void onSaveResponse(HttpClient.ApiResponse response) {
        // Runs before the status check so the indicator closes on failure as well as success.
        dismissLoading();
        if(response.status != 1){
            showToast(response.message);
            return;
        }
        showToast(response.message);
        UserInfo person = JSON.parseObject(response.data, UserInfo.class);
        // The view is notified before Prefs is written, so its handler still finds the old name
        // and phone in Prefs.
        view.onPersonSaved(person);
        Prefs.put("name",person.getName());
        Prefs.put("phone",person.getMobile());
    }

    @Override
    public void requestCode(String phone, String verifyFor) {
        FormBody body = new FormBody.Builder()
                .add("mobile", phone)
                .add("type", verifyFor)
                .build();
        api.requestVerify(body, response -> onCodeResponse(response));
    }

    private void onCodeResponse(HttpClient.ApiResponse response) {
        if(response.status == 1){
            showToast("验证码已发送，请注意查收");
        }else {
            showToast(response.message);
        }
    }
}
