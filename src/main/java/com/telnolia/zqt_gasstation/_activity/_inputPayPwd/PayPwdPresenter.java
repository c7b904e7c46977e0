/*
 * Builds and submits a payment. pay rejects an empty password with a toast; otherwise it shows
 * loading and posts a form through the model. The model's reply goes to handlePayResult, which
 * either shows the server message or parses a Receipt and sends the view to it.
 */
package com.telnolia.zqt_gasstation._activity._inputPayPwd;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_gasstation._base.ViewPresenter;
import com.telnolia.zqt_gasstation.bean.Receipt;
import com.telnolia.zqt_gasstation.util.HttpClient;

import okhttp3.FormBody;

class PayPwdPresenter extends ViewPresenter {

    private InputPayPwdContract.PayPwdView view;
    private PayPwdModel model;

    PayPwdPresenter(InputPayPwdContract.PayPwdView view) {
        super(view);
        this.view = view;
        model = new PayPwdModel();
    }

    public void pay(String cardNumber, String totalPrice, int customerId, String payPwd, String payType, String oilId, String volume) {
        if (payPwd.length() == 0) {
            showToast("请司机输入支付密码");
        } else {
            showLoading("确认收款中");
            // The field names are the keys the server receives. handled_by carries the operator id
            // as text, so -1 is sent as "-1".
            FormBody body = new FormBody.Builder()
                    .add("code", cardNumber)
                    .add("total", totalPrice)
                    .add("type", payType)
                    .add("oil_id", oilId)
                    .add("volume", volume)
                    .add("handled_by", String.valueOf(customerId))
                    .add("pay_password", payPwd)
                    .build();
            model.postPay(body, response -> handlePayResult(response));
        }
    }

    /**
     * Loading is dismissed before either outcome, and only status 1 counts as success.
     */
    private void handlePayResult(HttpClient.ApiResponse response) {
        dismissLoading();
        if (1 != response.status) {
            showToast(response.message);
        } else {
            Receipt receipt = JSON.parseObject(response.data, Receipt.class);
            view.goToReceipt(receipt);
        }
    }

}
