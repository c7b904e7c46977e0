/*
 * Declares the one callback the payment presenter needs from its screen: showing the receipt after
 * a successful payment.
 */
package com.telnolia.zqt_gasstation._activity._inputPayPwd;

import com.telnolia.zqt_gasstation._base.BaseView;
import com.telnolia.zqt_gasstation.bean.Receipt;

public interface InputPayPwdContract {

    interface PayPwdView extends BaseView {
        void goToReceipt(Receipt receipt);
    }

}
