/*
 * Pairs the password-change screen with its presenter; the view needs nothing beyond BaseView, and
 * the presenter takes the code request and the change.
 */
package com.telnolia.zqt_gasstation._activity._updatePwd;

import com.telnolia.zqt_gasstation._base.BaseView;

public interface UpdatePwdContract {
    interface View extends BaseView {

    }
    interface Presenter {
        /**
         * 修改密码
         * */
        void changePassword(String phone, String pin, String pwd);
        /**
         * 获取验证码
         * @param phone 手机号
         * @param verifyFor 验证码用途
         * */
        void requestCode(String phone, String verifyFor);
    }
}
