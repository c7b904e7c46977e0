/*
 * Pairs the password-reset screen with its presenter; the view adds nothing beyond BaseView.
 */
package com.telnolia.zqt_gasstation._activity._forgetPwd;

import com.telnolia.zqt_gasstation._base.BaseView;

public interface ForgetPwdContract {
    interface ForgetPwdView extends BaseView {

    }
    interface ForgetPwdPresenter {
        void sendVerifyCode(String phone, String verifyFor);
    }
}
