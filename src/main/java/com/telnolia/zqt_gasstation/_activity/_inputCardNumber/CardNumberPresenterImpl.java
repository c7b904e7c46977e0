/*
 * Drives the card-number lookup. loadDriver shows a loading indicator and asks the model for the
 * driver, and the reply is routed to handleDriverResult together with the same card number. The
 * result becomes either a toast or a parsed DriverInfo that the view uses to move on.
 */
package com.telnolia.zqt_gasstation._activity._inputCardNumber;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_gasstation._base.ViewPresenter;
import com.telnolia.zqt_gasstation.bean.DriverInfo;
import com.telnolia.zqt_gasstation.util.HttpClient;

public class CardNumberPresenterImpl extends ViewPresenter implements InputCardNumberContract.CardNumberPresenter {

    private CardNumberModel model;
    private InputCardNumberContract.CardNumberView view;

    public CardNumberPresenterImpl(InputCardNumberContract.CardNumberView view) {
        super(view);
        this.view = view;
        model = new CardNumberModel();
    }

    @Override
    public void loadDriver(final String cardNumber) {
        showLoading("正在加载");
        model.fetchDriver(cardNumber, response -> handleDriverResult(cardNumber, response));
    }

    /**
     * Loading is dismissed first on every path. Status 1 is success and any other status shows the
     * server's message. A success with no data is treated as an unknown card.
     */
    private void handleDriverResult(String cardNumber, HttpClient.ApiResponse response) {
        dismissLoading();
        if (1 != response.status) {
            showToast(response.message);
        } else if (null == response.data) {
            showToast("未找到该卡号的司机");
        } else {
            DriverInfo driver = JSON.parseObject(response.data, DriverInfo.class);
            view.goToConfirmInf(driver, cardNumber);
        }
    }
}
