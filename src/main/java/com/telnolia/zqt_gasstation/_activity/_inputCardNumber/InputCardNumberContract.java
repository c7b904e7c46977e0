/*
 * Pairs the card-number screen with its presenter: the presenter takes a card number, and the view
 * receives the found driver and that number in order to move on.
 */
package com.telnolia.zqt_gasstation._activity._inputCardNumber;

import com.telnolia.zqt_gasstation._base.BaseView;
import com.telnolia.zqt_gasstation.bean.DriverInfo;

public interface InputCardNumberContract {

    interface CardNumberView extends BaseView {
        void goToConfirmInf(DriverInfo driver, String cardNumber);
    }

    interface CardNumberPresenter {
        void loadDriver(String cardNumber);
    }

}
