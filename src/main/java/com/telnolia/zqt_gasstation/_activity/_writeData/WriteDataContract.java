/*
 * Pairs the profile screen with its presenter: the view is told when a profile is saved, and the
 * presenter submits data and requests codes.
 */
package com.telnolia.zqt_gasstation._activity._writeData;

import com.telnolia.zqt_gasstation.bean.UserInfo;
import com.telnolia.zqt_gasstation._base.BaseView;

public interface WriteDataContract {
    interface View extends BaseView {
        /**
         * 资料保存成功
         * */
        void onPersonSaved(UserInfo person);
    }
    interface Presenter {
        void submitInfo(int customerId, String name, String mobile, String code);
        void requestCode(String phone, String verifyFor);
    }
}
